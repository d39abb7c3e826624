/*
 * Keeps its child particles in the order added and writes them inside parentheses, with the
 * separator only between neighbours, then the group's own mark; a choice of a and b with mark "*"
 * writes (a | b)*.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Particles in parentheses, written with the separator of the subclass.
 */
public abstract class GroupContentParticle extends ContentParticle {
    private List contentParticles = new ArrayList();
    private String separator;

    protected GroupContentParticle(String separator) {
        this.separator = separator;
    }

    /**
     * Iterates the held list itself, so a removal through the iterator changes the group.
     */
    public Iterator getContentParticles() {
        return contentParticles.iterator();
    }

    public void addContentParticle(ContentParticle contentParticle) {
        contentParticles.add(contentParticle);
    }

    public void output(PrintWriter writer) {
        writer.print("(");
        for (Iterator i = contentParticles.iterator(); i.hasNext();) {
            ((ContentParticle) i.next()).output(writer);
            if (i.hasNext()) writer.print(separator);
        }
        writer.print(")" + getCardinality());
    }
}

/*
 * A single element name in children content, written as the name with its mark right after, as in
 * a?.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class NameContentParticle extends ContentParticle {
    private String name;

    public NameContentParticle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void output(PrintWriter writer) {
        writer.print(name + getCardinality());
    }
}

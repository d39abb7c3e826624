/*
 * Wraps the content particle of an element declared with child content and writes it by delegating
 * to that particle, which must be set before output is called.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class ChildrenContentSpecification extends ContentSpecification {
    private ContentParticle contentParticle;

    public ContentParticle getContentParticle() {
        return contentParticle;
    }

    public void setContentParticle(ContentParticle contentParticle) {
        this.contentParticle = contentParticle;
    }

    public void output(PrintWriter writer) {
        contentParticle.output(writer);
    }
}

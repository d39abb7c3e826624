package privaza.xml.dtd;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Element implements Outputable {
    private String name = "";
    private AttList attlist;
    private ContentSpecification cs = new EmptyContentSpecification(); // default to the EMPTY spec

    /**
     * attlist stays null unless the four-argument constructor sets it.
     */
    public Element() {
        this.attlist = null;
    }

    public Element(String elementName) {
        this();
        name = elementName;
    }

    /**
     * Each constructor chains to the previous one, so the defaults are applied first and then
     * overwritten.
     */
    public Element(String elementName, ContentSpecification cs) {
        this(elementName);
        this.cs = cs;
    }

    public Element(String elementName, ContentSpecification cs, AttList attlist) {
        this(elementName, cs);
        this.attlist = attlist;
    }

    /**
     * Get the name of the Element Type.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the Element Type name
     *
     * @param name the Elemnt Type name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the content specification of the Element Type.
     *
     * @return the Content Specification of the Element Type.
     */
    public ContentSpecification getContentSpecification() {
        return cs;
    }

    /**
     * Set the content specification of the Element Type.
     *
     * @param cs The contentSpecification to be applied to this element.
     */
    public void setContentSpecification(ContentSpecification cs) {
        this.cs = cs;
    }

    /**
     * Get the names of this element's children elements: none for EMPTY and ANY, the names of
     * mixed content, and for children content the names through choices and sequences at any
     * depth. If no children exists, then the Iterator is empty.
     */
    public Iterator getSubElements() {
        // Names are collected depth first in declaration order, and repeats are kept. A null or
        // unknown specification throws IllegalArgumentException.
        ContentSpecification cs = getContentSpecification();
        if (cs instanceof EmptyContentSpecification || cs instanceof AnyContentSpecification) {
            return new ArrayList(0).iterator();
        } else if (cs instanceof MixedContentSpecification) {
            return ((MixedContentSpecification) cs).getNames();
        } else if (cs instanceof ChildrenContentSpecification) {
            ChildrenContentSpecification cspec = (ChildrenContentSpecification) cs;
            ContentParticle cp = cspec.getContentParticle();
            List l = new ArrayList();
            getSubElementNames(cp, l);
            return l.iterator();
        } else {
            throw new IllegalArgumentException("Unknown content specification: " + cs);
        }
    }

    /**
     * Handles name particles and the groups, choices and sequences, that hold them; any other
     * particle, or null, throws IllegalArgumentException.
     */
    private void getSubElementNames(ContentParticle cp, List l) {
        if (cp instanceof NameContentParticle) {
            NameContentParticle name = (NameContentParticle) cp;
            l.add(name.getName());
        } else if (cp instanceof GroupContentParticle) {
            GroupContentParticle group = (GroupContentParticle) cp;
            for (Iterator i = group.getContentParticles(); i.hasNext();) {
                getSubElementNames((ContentParticle) i.next(), l);
            }
        } else {
            throw new IllegalArgumentException("Unknown content particle: " + cp);
        }
    }

    /**
     * Writes "<!ELEMENT name spec>" and ends the line.
     */
    public void output(PrintWriter writer) {
        writer.print("<!ELEMENT " + name + " ");

        cs.output(writer);

        writer.println(">");
    }
}

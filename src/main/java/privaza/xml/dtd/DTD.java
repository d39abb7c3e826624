/*
 * Keeps the declarations of a DTD in the order they were added and gives filtered views of its
 * elements and attribute lists through TypeIterator, which walks the shared parts list lazily.
 * Output writes every part in order, so each added part must implement Outputable or output fails
 * with a cast error.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class DTD implements Outputable {
    private List parts = new ArrayList();

    public Iterator getParts() {
        return parts.iterator();
    }

    public void addPart(Object o) {
        parts.add(o);
    }

    public Iterator getElements() {
        return new TypeIterator(Element.class);
    }

    public Iterator getAttLists() {
        return new TypeIterator(AttList.class);
    }

    /**
     * Each element's name must be non-null, because it is compared by calling equals on it; the
     * first match wins, and no match gives null.
     */
    public Element getElementByName(String elementName) {
        TypeIterator elements = new TypeIterator(Element.class);
        while (elements.hasNext()) {
            Element elem = (Element) elements.next();
            if (elem.getName().equals(elementName)) return elem;
        }

        return null;
    }

    /**
     * Unlike getElementByName, this never returns null: with no match it returns a new empty list
     * for that name, which is not added to the parts. Each attribute list must have its element
     * name set, because the name is compared by calling equals on it.
     */
    public AttList getAttListByName(String elementName) {
        TypeIterator attLists = new TypeIterator(AttList.class);
        while (attLists.hasNext()) {
            AttList attList = (AttList) attLists.next();
            if (attList.getElementName().equals(elementName)) {
                return attList;
            }
        }

        return new AttList(elementName, new ArrayList(0));
    }

    public void output(PrintWriter writer) {
        for (Iterator i = parts.iterator(); i.hasNext();) {
            Outputable out = (Outputable) i.next();
            out.output(writer);
        }
    }

    /**
     * Walks parts, yielding only instances of the given type. hasNext skips parts of other types
     * and keeps the match in what for next; while it holds one, hasNext does not move on.
     */
    private class TypeIterator implements Iterator {
        private Class type;
        private Iterator i;
        private Object what;
        private boolean gotNext;

        public TypeIterator(Class type) {
            gotNext = false;
            this.type = type;
            i = parts.iterator();
        }

        public boolean hasNext() {
            if (gotNext) return true;
            while (i.hasNext()) {
                what = i.next();
                if (type.isInstance(what)) {
                    gotNext = true;
                    return true;
                }
            }

            return false;
        }

        public Object next() {
            if (!gotNext && !hasNext())
                throw new NoSuchElementException("Make sure to check hasNext before calling next");
            gotNext = false;
            return what;
        }

        public void remove() {
            i.remove();
        }
    }
}

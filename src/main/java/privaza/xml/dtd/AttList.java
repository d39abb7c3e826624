/*
 * Holds the attribute definitions declared for one element name, offers set-style queries over
 * them and writes them as an ATTLIST declaration. Definitions are matched through AttDef.equals,
 * so lookups find equal definitions rather than the same objects.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttList implements Outputable {
    private String name;
    private List attDefs;

    public AttList() {
        this.attDefs = new ArrayList();
    }

    /**
     * Keeps the given list itself rather than a copy, so later adds and removes through this
     * object change the caller's list, and changes the caller makes show up here.
     */
    public AttList(String name, List attDefs) {
        this.name = name;
        this.attDefs = attDefs;
    }

    public void setElementName(String name) {
        this.name = name;
    }

    public String getElementName() {
        return name;
    }

    public List getAttDefList() {
        return attDefs;
    }

    public Iterator getAttDefs() {
        return attDefs.iterator();
    }

    public void addAttDef(AttDef attDef) {
        attDefs.add(attDef);
    }

    public void removeAttDef(AttDef attDef) {
        attDefs.remove(attDef);
    }

    public boolean contains(AttDef attDef) {
        return attDefs.contains(attDef);
    }

    public boolean containsAll(List attList) {
        return attDefs.containsAll(attList);
    }

    public int size() {
        return attDefs.size();
    }

    /**
     * Counts the definitions of otherList that this list also holds; a definition repeated in
     * otherList counts once per repeat.
     */
    public int matching(AttList otherList) {
        int matches = 0;
        for (Iterator i = otherList.getAttDefs(); i.hasNext();) {
            AttDef att = (AttDef) i.next();
            if (attDefs.contains(att)) matches++;
        }
        return matches;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (name != null) {
            sb.append(name + ":");
        }
        for (Iterator i = attDefs.iterator(); i.hasNext();) {
            sb.append(i.next());
            if (i.hasNext()) sb.append(",");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Writes the element name, then the definitions one per line, then > and a line end; an empty
     * list gives "<!ATTLIST name >".
     */
    public void output(PrintWriter writer) {
        writer.print("<!ATTLIST ");
        writer.print(name);
        writer.print(" ");
        for (Iterator i = attDefs.iterator(); i.hasNext();) {
            AttDef att = (AttDef) i.next();
            att.output(writer);
            if (i.hasNext()) writer.print("\n");
        }
        writer.println(">");
    }
}

/*
 * Holds one attribute definition of an ATTLIST: a name, a type and a default declaration.
 * Definitions are compared on all three, so equal definitions from different lists match in list
 * searches and as hash keys. They are written out in DTD syntax by delegating to the type and the
 * default.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class AttDef implements Outputable {
    private String name;
    private AttType attType;
    private DefaultDecl defaultDecl;

    public AttDef() {
    }

    public AttDef(String name, AttType attType, DefaultDecl defaultDecl) {
        this.name = name;
        this.attType = attType;
        this.defaultDecl = defaultDecl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAttType(AttType attType) {
        this.attType = attType;
    }

    public AttType getAttType() {
        return attType;
    }

    public void setDefaultDecl(DefaultDecl defaultDecl) {
        this.defaultDecl = defaultDecl;
    }

    public DefaultDecl getDefaultDecl() {
        return defaultDecl;
    }

    /**
     * Combines the three field hashes the same way equals compares them, so every field must be
     * set and non-null before the definition is hashed, compared or written.
     */
    public int hashCode() {
        return 31 * (31 * name.hashCode() + attType.hashCode()) +
                defaultDecl.hashCode();
    }

    public boolean equals(Object o) {
        if (o instanceof AttDef) {
            AttDef ad = (AttDef) o;
            if (name.equals(ad.name) && attType.equals(ad.attType) &&
                    defaultDecl.equals(ad.defaultDecl)) return true;
        }
        return false;
    }

    public String toString() {
        return "AttDef:" + name;
    }

    public void output(PrintWriter writer) {
        writer.print(name + " ");
        attType.output(writer);
        writer.print(" ");
        defaultDecl.output(writer);
    }
}

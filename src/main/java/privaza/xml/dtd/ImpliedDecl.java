/*
 * Represents the #IMPLIED default, which carries no data: all instances are equal, hash to 1 and
 * write #IMPLIED.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class ImpliedDecl extends DefaultDecl {
    public String toString() {
        return "IMPLIED";
    }

    public boolean equals(Object o) {
        if (o instanceof ImpliedDecl) return true;
        return false;
    }

    public int hashCode() {
        return 1;
    }

    public void output(PrintWriter writer) {
        writer.print("#IMPLIED");
    }
}

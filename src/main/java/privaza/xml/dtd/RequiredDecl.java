/*
 * Represents the #REQUIRED default, which carries no data: all instances are equal, hash to 1 and
 * write #REQUIRED.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class RequiredDecl extends DefaultDecl {
    public String toString() {
        return "REQUIRED";
    }

    public int hashCode() {
        return 1;
    }

    public boolean equals(Object o) {
        if (o instanceof RequiredDecl) return true;
        return false;
    }

    public void output(PrintWriter writer) {
        writer.print("#REQUIRED");
    }
}

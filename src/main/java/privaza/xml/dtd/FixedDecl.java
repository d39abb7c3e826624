/*
 * Represents an attribute default given as a literal value, optionally marked #FIXED, and writes
 * it in DTD syntax with the value in single quotes.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class FixedDecl extends DefaultDecl {
    private String attValue;
    private boolean fixed = false;

    public FixedDecl() {
    }

    public FixedDecl(String attValue) {
        this.attValue = attValue;
    }

    public FixedDecl(String attValue, boolean fixed) {
        this.attValue = attValue;
        this.fixed = fixed;
    }

    public String getAttValue() {
        return attValue;
    }

    public void setAttValue(String attValue) {
        this.attValue = attValue;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public String toString() {
        return "FIXED";
    }

    /**
     * Equal only when both the value and the fixed flag match; hashCode uses just the value, which
     * still gives equal objects the same hash. The value must be non-null for either method.
     */
    public boolean equals(Object o) {
        if (o instanceof FixedDecl) {
            FixedDecl fd = (FixedDecl) o;
            if (attValue.equals(fd.attValue) && (isFixed() == fd.isFixed()))
                return true;
        }
        return false;
    }

    public int hashCode() {
        return attValue.hashCode();
    }

    public void output(PrintWriter writer) {
        if (isFixed()) {
            writer.print("#FIXED '" + attValue + "'");
        } else {
            writer.print("'" + attValue + "'");
        }
    }
}

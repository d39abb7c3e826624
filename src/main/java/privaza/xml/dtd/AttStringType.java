/*
 * Represents the CDATA attribute type, which carries no data: all instances are equal and share
 * one hash, and both toString and output give CDATA.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class AttStringType extends AttType {
    public int hashCode() {
        return 1;
    }

    public boolean equals(Object o) {
        if (o instanceof AttStringType) return true;
        return false;
    }

    public String toString() {
        return "CDATA";
    }

    public void output(PrintWriter writer) {
        writer.print("CDATA");
    }
}

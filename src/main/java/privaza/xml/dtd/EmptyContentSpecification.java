/*
 * Content that allows nothing, written out as the keyword EMPTY.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class EmptyContentSpecification extends ContentSpecification {
    public void output(PrintWriter writer) {
        writer.print("EMPTY");
    }
}

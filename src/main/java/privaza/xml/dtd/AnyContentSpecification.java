/*
 * Content that allows anything, written out as the keyword ANY.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

public class AnyContentSpecification extends ContentSpecification {
    public void output(PrintWriter writer) {
        writer.print("ANY");
    }
}

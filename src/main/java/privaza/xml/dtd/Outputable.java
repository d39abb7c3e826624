/*
 * Lets every part of a declaration be written through one call.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

/**
 * A part of a DTD that writes itself out in DTD syntax.
 */
public interface Outputable {
    public void output(PrintWriter writer);
}

/*
 * Holds the element names allowed beside character data; output writes them back in list order
 * after #PCDATA, each preceded by " | ".
 */
package privaza.xml.dtd;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

/**
 * Character data mixed with the named elements, as in (#PCDATA | a | b)*.
 */
public class MixedContentSpecification extends ContentSpecification {
    private List names;

    /**
     * Keeps the given list of element names itself, not a copy.
     */
    public MixedContentSpecification(List names) {
        this.names = names;
    }

    public Iterator getNames() {
        return names.iterator();
    }

    /**
     * Writes (#PCDATA) when no names are held, else (#PCDATA | a | b)*.
     */
    public void output(PrintWriter writer) {
        writer.print("(#PCDATA");
        for (Iterator i = names.iterator(); i.hasNext();) {
            writer.print(" | " + i.next());
        }
        // An empty list gives (#PCDATA) with no '*', which the lexer reads back to the same empty
        // list.
        writer.print(names.isEmpty() ? ")" : ")*");
    }
}

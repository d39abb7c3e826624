package privaza.xml.dtd;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NotationType extends AttType {
    private List notations = new ArrayList();

    public NotationType() {
    }

    public Iterator getNotationChoices() {
        return notations.iterator();
    }

    public void addNotationChoice(String choice) {
        notations.add(choice);
    }

    public void removeNotationChoice(String choice) {
        notations.remove(choice);
    }

    /**
     * Hashes the set of values, so that types equal in any order or with repeats hash alike.
     */
    public int hashCode() {
        return new HashSet(notations).hashCode();
    }

    /**
     * Equal when each choice list contains all of the other's; order and repeats do not matter.
     */
    public boolean equals(Object o) {
        if (o instanceof NotationType) {
            NotationType nt = (NotationType) o;
            if (notations.containsAll(nt.notations) && nt.notations.containsAll(notations))
                return true;
        }
        return false;
    }

    /**
     * Writes NOTATION and the choices inside parentheses separated by " | ", as in
     * NOTATION (gif | png); an empty list writes "NOTATION ()".
     */
    public void output(PrintWriter writer) {
        writer.print("NOTATION (");
        for (Iterator i = notations.iterator(); i.hasNext();) {
            writer.print(i.next());
            if (i.hasNext()) writer.print(" | ");
        }
        writer.print(")");
    }
}

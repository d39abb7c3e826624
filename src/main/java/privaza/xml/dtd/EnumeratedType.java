package privaza.xml.dtd;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class EnumeratedType extends AttType {
    private List tokens = new ArrayList();

    public EnumeratedType() {
    }

    public Iterator getTokens() {
        return tokens.iterator();
    }

    /**
     * Add a legal value to the enumerated type
     */
    public void addToken(String token) {
        tokens.add(token);
    }

    /**
     * Remove a legal value.
     */
    public void removeToken(String token) {
        tokens.remove(token);
    }

    /**
     * Hashes the set of values, so that types equal in any order or with repeats hash alike.
     */
    public int hashCode() {
        return new HashSet(tokens).hashCode();
    }

    /**
     * Equal when each token list contains all of the other's, so order and repeats do not matter:
     * (a | b) equals (b | a | a).
     */
    public boolean equals(Object o) {
        if (o instanceof EnumeratedType) {
            EnumeratedType et = (EnumeratedType) o;
            if (tokens.containsAll(et.tokens) && et.tokens.containsAll(tokens))
                return true;
        }
        return false;
    }

    /**
     * Renders through output, so the string matches what is written into the DTD.
     */
    public String toString() {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        output(writer);
        writer.flush();
        return out.toString();
    }

    /**
     * Tokens go inside parentheses separated by " | ", as in (yes | no); an empty list gives "()".
     */
    public void output(PrintWriter writer) {
        writer.print("(");
        for (Iterator i = tokens.iterator(); i.hasNext();) {
            writer.print(i.next());
            if (i.hasNext()) writer.print(" | ");
        }
        writer.print(")");
    }
}

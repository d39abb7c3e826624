/*
 * Wraps one tokenized attribute type keyword; equality, hash code and both text forms come from
 * that keyword alone.
 */
package privaza.xml.dtd;

import java.io.PrintWriter;

/**
 * One of the types ID, IDREF, IDREFS, ENTITY, ENTITIES, NMTOKEN and NMTOKENS, held as its keyword.
 */
public class TokenizedType extends AttType {
    private String keyword;

    public TokenizedType(String keyword) {
        this.keyword = keyword;
    }

    public int hashCode() {
        return keyword.hashCode();
    }

    public boolean equals(Object o) {
        // Any object that is not a TokenizedType compares unequal, null included.
        if (o instanceof TokenizedType) return keyword.equals(((TokenizedType) o).keyword);
        return false;
    }

    public String toString() {
        return keyword;
    }

    public void output(PrintWriter writer) {
        writer.print(keyword);
    }
}

/*
 * Checks the equality rules that attribute definitions, types and defaults follow, and how an
 * attribute list uses them to find, count and remove definitions. The helpers build types from
 * space-separated names.
 */
package privaza.xml.dtd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import static org.junit.Assert.*;

public class AttListTest {
    private static AttDef def(String name, AttType type, DefaultDecl decl) {
        return new AttDef(name, type, decl);
    }

    private static EnumeratedType enumerated(String values) {
        EnumeratedType type = new EnumeratedType();
        // StringTokenizer splits on white space, so "no yes no" adds three tokens, one of them
        // twice.
        for (StringTokenizer t = new StringTokenizer(values); t.hasMoreTokens();) {
            type.addToken(t.nextToken());
        }
        return type;
    }

    private static NotationType notation(String values) {
        NotationType type = new NotationType();
        for (StringTokenizer t = new StringTokenizer(values); t.hasMoreTokens();) {
            type.addNotationChoice(t.nextToken());
        }
        return type;
    }

    /**
     * Equal objects must also hash alike for hash-based collections to find them.
     */
    private static void assertEqualsHashAlike(Object a, Object b) {
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
    }

    @Test
    public void comparesListsByDefEquality() {
        AttDef id = def("id", new AttStringType(), new RequiredDecl());
        AttDef lang = def("lang", new TokenizedType("NMTOKEN"), new FixedDecl("en", false));
        AttList al = new AttList("a", new ArrayList());
        al.addAttDef(id);
        al.addAttDef(lang);
        assertTrue(al.contains(def("id", new AttStringType(), new RequiredDecl())));
        assertTrue(al.containsAll(Arrays.asList(new AttDef[] {lang, id})));
        // The second list holds id twice and an id whose default is #IMPLIED rather than
        // #REQUIRED.
        AttList other = new AttList("b", new ArrayList(Arrays.asList(new AttDef[] {id, id,
                def("id", new AttStringType(), new ImpliedDecl())})));
        // Expects 2: both copies of id count, while the #IMPLIED one differs from al's id by its
        // default.
        assertEquals(2, al.matching(other));
        // Removal is by equality, so a new but equal definition takes out id and leaves lang.
        al.removeAttDef(def("id", new AttStringType(), new RequiredDecl()));
        assertFalse(al.contains(id));
        assertEquals(1, al.size());
    }

    @Test
    public void equalDefsHashAlike() {
        assertEqualsHashAlike(def("x", new TokenizedType("ID"), new ImpliedDecl()),
                def("x", new TokenizedType("ID"), new ImpliedDecl()));
        assertFalse(new TokenizedType("ID").equals(new TokenizedType("IDREF")));
        assertEqualsHashAlike(new FixedDecl("v", true), new FixedDecl("v", true));
        assertFalse(new FixedDecl("v", true).equals(new FixedDecl("v", false)));
        assertFalse(new FixedDecl("v", true).equals(new FixedDecl("w", true)));
        assertFalse(new ImpliedDecl().equals(new RequiredDecl()));
        // Enumerations are expected to compare as sets, with order and repeats not mattering; the
        // same holds for notation choices.
        assertEqualsHashAlike(enumerated("yes no"), enumerated("no yes no"));
        assertEqualsHashAlike(notation("gif png"), notation("png gif"));
        assertFalse(enumerated("yes no").equals(enumerated("yes")));
        // The same names in different kinds of type must stay unequal.
        assertFalse(enumerated("yes no").equals(notation("yes no")));
    }
}

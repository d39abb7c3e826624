/*
 * Exercises Classifier from its command-line entry down to its steps: picking the most popular
 * definitions, splitting lists by them, and building and following a Hiearchy. The helpers make
 * definitions that differ only by name, so a list can be written as a string of one-letter names.
 */
package privaza.xml.dtd;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class ClassifierTest {
    private static AttDef def(String name) {
        return new AttDef(name, new AttStringType(), new ImpliedDecl());
    }

    private static AttList list(String name, String defs) {
        AttList al = new AttList(name, new ArrayList());
        // One definition per character: "abc" gives definitions a, b and c.
        for (int i = 0; i < defs.length(); i++) al.addAttDef(def(defs.substring(i, i + 1)));
        return al;
    }

    private static String classify(String dtd) throws Exception {
        File file = File.createTempFile("classify", ".dtd");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(dtd);
        writer.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Output is captured by swapping System.out, and the finally block restores it even when
        // main throws.
        System.setOut(new PrintStream(out, true));
        try {
            Classifier.main(new String[] {file.getPath()});
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    @Test
    public void mainPrintsEachPathAndTheTotals() throws Exception {
        // This input has 3 attribute lists holding 2, 2 and 1 definitions, 5 in all; a and b give
        // their enumerations in different orders, which AttListTest expects to compare equal, so
        // both get the same path.
        assertEquals("a\n[[AttDef:id], [AttDef:x]]\nb\n[[AttDef:id], [AttDef:x]]\nc\n[[AttDef:id]]\n" +
                "Original Hiearchy Size: 3\nOriginal Code Size:     5\n" +
                "Hiearchy Size:          2\nCode Size:              2\n",
                classify("<!ELEMENT a EMPTY>\n<!ATTLIST a x (yes | no) #IMPLIED id CDATA #REQUIRED>\n" +
                        "<!ATTLIST b x (no | yes) #IMPLIED id CDATA #REQUIRED>\n" +
                        "<!ATTLIST c id CDATA #REQUIRED>\n"));
        // Without a single def there is no hierarchy: empty paths and zero totals.
        assertEquals("a\n[]\nOriginal Hiearchy Size: 1\nOriginal Code Size:     0\n" +
                "Hiearchy Size:          0\nCode Size:              0\n", classify("<!ATTLIST a>\n"));
    }

    @Test
    public void mostPopularTakesTopDefsThatNoListHoldsApart() {
        Classifier c = new Classifier();
        // Lists abc and ab share a and b, and the result is expected to hold exactly those two.
        AttList top = c.mostPopular(Arrays.asList(new AttList[] {list("x", "abc"), list("y", "ab")}));
        assertEquals(2, top.size());
        assertTrue(top.containsAll(list(null, "ab").getAttDefList()));
        // With ab, ac and bc, no name is in all three lists, and a single definition is expected.
        assertEquals(1, c.mostPopular(Arrays.asList(
                new AttList[] {list("x", "ab"), list("y", "ac"), list("z", "bc")})).size());
        assertEquals(0, c.mostPopular(new ArrayList()).size());
    }

    @Test
    public void splitStripsTheListsHoldingEveryDef() {
        AttList x = list("x", "abc");
        AttList y = list("y", "bc");
        // x holds both a and b, so it is expected under Popular with them removed; y lacks a and
        // is expected under Unpopular unchanged.
        Object pair = new Classifier().split(Arrays.asList(new AttList[] {x, y}), list(null, "ab"));
        assertEquals("Popular:[[x:AttDef:c]]\nUnpopular:[[y:AttDef:b,AttDef:c]]", pair.toString());
    }

    @Test
    public void hiearchyIsBuiltAndFollowed() {
        Classifier c = new Classifier();
        List lists = Arrays.asList(new AttList[] {list("x", "ab"), list("y", "a"), list("z", "cd")});
        Hiearchy h = c.createHiearchy(lists);
        assertEquals(3, h.size());
        assertEquals(4, h.codeSize());
        // The dump is expected to start with a line for definition a and its L and R links,
        // followed by two more lines.
        assertTrue(h.toString(), h.toString().matches("\\d+: \\[AttDef:a\\] -> L:\\d+ R:\\d+\n(.*\n){2}"));
        assertEquals("[[AttDef:a], [AttDef:b]]",
                c.followHiearchy(new ArrayList(), h, list("x", "ab")).toString());
        assertEquals(1, c.followHiearchy(new ArrayList(), h, list("z", "cd")).size());
        // With no lists the hierarchy is expected to be null rather than empty.
        assertNull(c.createHiearchy(new ArrayList()));
    }
}

/*
 * Checks DTD lookups and each element's child names on a DTD read from TEXT, which covers mixed,
 * nested children, EMPTY and ANY content.
 */
package privaza.xml.dtd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.*;

public class DTDTest {
    private static final String TEXT = "<!ELEMENT a (#PCDATA | b)*>\n<!ATTLIST a x CDATA #IMPLIED>\n" +
            "<!ELEMENT b ((c | d)+, (e?, c))>\n<!ATTLIST b y ID #REQUIRED>\n" +
            "<!ELEMENT c EMPTY>\n<!ELEMENT d ANY>";

    /**
     * Reduces elements and attribute lists to their names so results compare as short strings.
     */
    private static String names(Iterator i) {
        List l = new ArrayList();
        while (i.hasNext()) {
            Object o = i.next();
            l.add(o instanceof Element ? ((Element) o).getName() :
                    o instanceof AttList ? ((AttList) o).getElementName() : o);
        }
        return l.toString();
    }

    @Test
    public void looksDeclarationsUp() throws Exception {
        DTD dtd = DTDLexerTest.read(TEXT);
        assertEquals("[a, b, c, d]", names(dtd.getElements()));
        assertEquals("[a, b]", names(dtd.getAttLists()));
        assertEquals("b", dtd.getElementByName("b").getName());
        assertNull(dtd.getElementByName("e"));
        assertEquals("[b:AttDef:y]", dtd.getAttListByName("b").toString());
        // A name without an attribute list is expected to give an empty list named after it, not
        // null.
        AttList none = dtd.getAttListByName("c");
        assertEquals("c", none.getElementName());
        assertEquals(0, none.size());
        // Looking c up is expected not to add its list to the DTD.
        assertEquals("[a, b]", names(dtd.getAttLists()));
        Iterator lists = dtd.getAttLists();
        // Calling hasNext twice must not move past a.
        assertTrue(lists.hasNext() && lists.hasNext());
        assertEquals("a", ((AttList) lists.next()).getElementName());
    }

    @Test
    public void listsChildElementNamesOfEveryContent() throws Exception {
        DTD dtd = DTDLexerTest.read(TEXT);
        assertEquals("[b]", names(dtd.getElementByName("a").getSubElements()));
        // Names come in content order with repeats kept, nested groups included: ((c | d)+, (e?,
        // c)) gives c, d, e, c.
        assertEquals("[c, d, e, c]", names(dtd.getElementByName("b").getSubElements()));
        assertEquals("[]", names(dtd.getElementByName("c").getSubElements()));
        assertEquals("[]", names(dtd.getElementByName("d").getSubElements()));
    }
}

/*
 * Tests DTDLexer on its own and through round trips: token kinds and lines, the DTD parts it
 * records, text written back by output, and line numbers in errors. read is also used by DTDTest.
 */
package privaza.xml.dtd;

import antlr.Token;
import antlr.TokenStreamException;
import org.junit.Test;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;

import static org.junit.Assert.*;

public class DTDLexerTest {
    /**
     * Reads the text to its end, as the Classifier does, and returns the DTD it filled.
     */
    static DTD read(String text) throws Exception {
        DTDLexer lexer = DTDLexer.createLexer(new StringReader(text));
        // Tokens are drained only for their side effect of filling the DTD.
        while (lexer.nextToken().getType() != Token.EOF_TYPE) {
        }
        return lexer.getDTD();
    }

    static String write(DTD dtd) {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        dtd.output(writer);
        writer.flush();
        return out.toString();
    }

    @Test
    public void readsOneElementOrAttListPerDeclarationInFileOrder() throws Exception {
        // The input mixes every item kind; the quoted 'a>b' and the '>' inside the comment must
        // not end their items.
        DTDLexer lexer = DTDLexer.createLexer(new StringReader(
                "<?xml version='1.0'?>\n<!-- a > b -->\n<!ENTITY % decl '<!ELEMENT b EMPTY>'>\n" +
                "<!ENTITY % ext SYSTEM 'x.dtd'>\n<!NOTATION gif SYSTEM 'a>b'>\n" +
                "<!ELEMENT a (b)>\n%decl;\n%ext;\n<!ATTLIST a x CDATA #IMPLIED>"));
        StringBuffer kinds = new StringBuffer();
        for (Token t = lexer.nextToken(); t.getType() != Token.EOF_TYPE; t = lexer.nextToken()) {
            kinds.append(t.getLine() + ":" + t.getType() + " ");
        }
        // types: 4 ELEMENT, 5 ATTLIST, 6 ENTITY, 7 NOTATION, 8 COMMENT, 9 PI, 10 PE_REFERENCE
        assertEquals("1:9 2:8 3:6 4:6 5:7 6:4 7:10 7:4 8:10 9:5 ", kinds.toString());
        StringBuffer parts = new StringBuffer();
        for (Iterator i = lexer.getDTD().getParts(); i.hasNext();) {
            Object part = i.next();
            parts.append(part instanceof Element ? "E:" + ((Element) part).getName() : "A:" +
                    ((AttList) part).getElementName()).append(" ");
        }
        // b comes between a's element and its attribute list because the reference is expanded
        // where it appears.
        assertEquals("E:a E:b A:a ", parts.toString());
    }

    @Test
    public void writesTextThatReadsBackToTheSameDeclarations() throws Exception {
        String written = write(read("<!ENTITY % common \"lang NMTOKEN 'en'\">\n" +
                "<!ELEMENT a EMPTY><!ELEMENT b ANY><!ELEMENT c (#PCDATA)>\n" +
                "<!ELEMENT d ( #PCDATA|a|b )*>\n<!ELEMENT e (a?, (b | c)*, (d, (e|f)+)?)+>\n" +
                "<!ELEMENT f (a)>\n<!ATTLIST a>\n<!ATTLIST b\n  s CDATA #REQUIRED i ID #IMPLIED\n" +
                "  r IDREFS #IMPLIED t NMTOKENS #IMPLIED n NOTATION (gif|png) #IMPLIED\n" +
                "  e (yes|no) \"yes\" f CDATA #FIXED \"v>1\" %common;>"));
        // The written form is normalized: " | " and ", " separators, single quotes, one definition
        // per line, and %common; replaced by its value.
        String expected = "<!ELEMENT a EMPTY>\n<!ELEMENT b ANY>\n<!ELEMENT c (#PCDATA)>\n" +
                "<!ELEMENT d (#PCDATA | a | b)*>\n<!ELEMENT e (a?, (b | c)*, (d, (e | f)+)?)+>\n" +
                "<!ELEMENT f (a)>\n<!ATTLIST a >\n<!ATTLIST b s CDATA #REQUIRED\ni ID #IMPLIED\n" +
                "r IDREFS #IMPLIED\nt NMTOKENS #IMPLIED\nn NOTATION (gif | png) #IMPLIED\n" +
                "e (yes | no) 'yes'\nf CDATA #FIXED 'v>1'\nlang NMTOKEN 'en'>\n";
        assertEquals(expected, written);
        // Reading and writing the written text again must change nothing.
        assertEquals(written, write(read(written)));
    }

    @Test
    public void malformedInputThrowsNamingTheLine() throws Exception {
        String[] bad = {"<!ELEMENT a EMPTY>\n<!ATTLIST a x BOGUS #IMPLIED>",
                "<!ELEMENT a EMPTY>\n\n<!ELEMENT b (a c)>", "\n<!ELEMENT a %undeclared;>",
                "<!ELEMENT a EMPTY>\n<!-- not closed"};
        int[] lines = {2, 3, 2, 2};
        for (int i = 0; i < bad.length; i++) {
            try {
                read(bad[i]);
                fail("read " + bad[i]);
            } catch (TokenStreamException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("line " + lines[i] + ":"));
            }
        }
    }
}

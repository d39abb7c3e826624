/*
 * Turns DTD text into ANTLR tokens, one per item, and builds a DTD model as a side effect.
 * nextToken picks the kind of item from its opening characters, and the matching read method
 * parses it through small readers such as name, quoted and group; element and attribute-list
 * declarations go into dtd. Every character passes through peek and read, which serve the
 * replacement buffer before the reader, so a parameter entity's value is parsed as if written in
 * place.
 */
package privaza.xml.dtd;

import antlr.CommonToken;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads a DTD one item at a time. Each nextToken reads a declaration, comment, processing
 * instruction or parameter entity reference and returns a token of that kind with its line, and
 * a token of type Token.EOF_TYPE at the end. Element and attribute-list declarations are added to
 * the DTD that getDTD returns, in file order. A parameter entity declared with a literal value is
 * replaced by that value where it is used; one declared with SYSTEM or PUBLIC is passed over.
 */
public class DTDLexer implements TokenStream {
    /**
     * Codes run on from Token.MIN_USER_TYPE so they stay clear of the types ANTLR reserves, such
     * as Token.EOF_TYPE.
     */
    public static final int ELEMENT = Token.MIN_USER_TYPE;
    public static final int ATTLIST = ELEMENT + 1;
    public static final int ENTITY = ELEMENT + 2;
    public static final int NOTATION = ELEMENT + 3;
    public static final int COMMENT = ELEMENT + 4;
    public static final int PROCESSING_INSTRUCTION = ELEMENT + 5;
    public static final int PE_REFERENCE = ELEMENT + 6;

    /**
     * Attribute type keywords that all map to a TokenizedType holding the keyword; CDATA and
     * NOTATION are handled apart.
     */
    private static final List TOKENIZED_TYPES = Arrays.asList(new String[] {
            "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES", "NMTOKEN", "NMTOKENS"});

    private Reader reader;
    private DTD dtd = new DTD();
    // Parameter entity names to their literal values, or to null when declared SYSTEM or PUBLIC.
    private Map parameterEntities = new HashMap();
    // Replacement text of parameter entities, read before the rest of the file.
    private StringBuffer replacement = new StringBuffer();
    private int lookahead = -2; // the reader's next char once peeked, -2 before that
    private int line = 1;

    public DTDLexer(Reader reader) {
        this.reader = reader;
    }

    public static DTDLexer createLexer(Reader reader) {
        return new DTDLexer(reader);
    }

    /**
     * Holds only the declarations read so far, so callers drain nextToken to the end token first.
     */
    public DTD getDTD() {
        return dtd;
    }

    /**
     * The token's text is the declared or referenced name, and empty for comments, processing
     * instructions and the end. A malformed item throws TokenStreamException naming the line.
     */
    public Token nextToken() throws TokenStreamException {
        try {
            // Only plain blanks are skipped here, so a '%' at top level becomes a PE_REFERENCE
            // token instead of being expanded silently.
            skipBlanks();
            // Taken after the blanks so the token carries the line where its item starts, not
            // where the previous one ended.
            int startLine = line;
            Token token = readItem();
            token.setLine(startLine);
            return token;
        } catch (IOException e) {
            throw new TokenStreamIOException(e);
        }
    }

    private Token readItem() throws IOException, TokenStreamException {
        // End of input is accepted only between items; inside a declaration it surfaces as an
        // "expected" error.
        if (peek() == -1) return new CommonToken(Token.EOF_TYPE, "");
        if (peek() == '%') {
            read();
            return new CommonToken(PE_REFERENCE, reference());
        }
        expect('<');
        if (peek() == '?') {
            // The processing instruction's body is not parsed, only skipped up to its "?>".
            skipPast("?>");
            return new CommonToken(PROCESSING_INSTRUCTION, "");
        }
        expect('!');
        if (peek() == '-') {
            read();
            expect('-');
            // Skipping by text means a '>' inside the comment, as in "<!-- a > b -->", does not
            // end it.
            skipPast("-->");
            return new CommonToken(COMMENT, "");
        }
        String keyword = name();
        if (keyword.equals("ELEMENT")) return new CommonToken(ELEMENT, readElement());
        if (keyword.equals("ATTLIST")) return new CommonToken(ATTLIST, readAttList());
        if (keyword.equals("ENTITY")) return new CommonToken(ENTITY, readEntity());
        if (keyword.equals("NOTATION")) return new CommonToken(NOTATION, readNotation());
        throw error("unknown declaration <!" + keyword);
    }

    private String readElement() throws IOException, TokenStreamException {
        skipSpace();
        String name = name();
        skipSpace();
        ContentSpecification cs;
        if (peek() == '(') {
            read();
            skipSpace();
            if (peek() == '#') {
                cs = mixed();
            } else {
                ChildrenContentSpecification children = new ChildrenContentSpecification();
                children.setContentParticle(group());
                cs = children;
            }
        } else {
            String word = name();
            if (word.equals("EMPTY")) {
                cs = new EmptyContentSpecification();
            } else if (word.equals("ANY")) {
                cs = new AnyContentSpecification();
            } else {
                throw error("unknown content specification " + word);
            }
        }
        // The element is added only after its closing '>' is read, so a malformed declaration adds
        // nothing.
        endDeclaration();
        dtd.addPart(new Element(name, cs));
        return name;
    }

    /**
     * Reads mixed content from its #PCDATA on, and the "*" after it.
     */
    private MixedContentSpecification mixed() throws IOException, TokenStreamException {
        expect('#');
        if (!name().equals("PCDATA")) throw error("expected #PCDATA");
        List names = new ArrayList();
        skipSpace();
        alternatives(names);
        // The '*' is optional and not stored, so (#PCDATA)* and (#PCDATA) read the same; output
        // decides whether to write it from the names alone.
        if (peek() == '*') read();
        return new MixedContentSpecification(names);
    }

    /**
     * Reads a choice or sequence from its first particle on, and the mark after it.
     */
    private ContentParticle group() throws IOException, TokenStreamException {
        ContentParticle first = particle();
        skipSpace();
        // The character after the first particle fixes the kind: '|' gives a choice, anything else
        // a sequence, so (a) becomes a one-particle sequence.
        char separator = peek() == '|' ? '|' : ',';
        GroupContentParticle group;
        if (separator == '|') {
            group = new ChoiceContentParticle();
        } else {
            group = new SequenceContentParticle();
        }
        group.addContentParticle(first);
        // Every later separator must match the first, so mixing '|' and ',' fails; in (a c) the
        // sequence expects ',' at 'c' and throws.
        while (peek() != ')') {
            expect(separator);
            skipSpace();
            group.addContentParticle(particle());
            skipSpace();
        }
        // Consumes the ')' the loop stopped at; a mark is taken only when it follows directly,
        // with no space, as also for names.
        read();
        mark(group);
        return group;
    }

    private ContentParticle particle() throws IOException, TokenStreamException {
        if (peek() == '(') {
            read();
            skipSpace();
            return group();
        }
        ContentParticle name = new NameContentParticle(name());
        mark(name);
        return name;
    }

    private void mark(ContentParticle cp) throws IOException {
        int c = peek();
        // With no mark, the particle keeps its empty cardinality.
        if (c == '?' || c == '*' || c == '+') cp.setCardinality(String.valueOf((char) read()));
    }

    private String readAttList() throws IOException, TokenStreamException {
        skipSpace();
        AttList attList = new AttList();
        attList.setElementName(name());
        skipSpace();
        // Loops until the closing '>', so <!ATTLIST a> gives a list with no definitions; each
        // definition is a name, a type and a default.
        while (peek() != '>') {
            String name = name();
            skipSpace();
            AttType type = attType();
            skipSpace();
            attList.addAttDef(new AttDef(name, type, defaultDecl()));
            // This is where a parameter entity between definitions is expanded, which is how
            // %common; adds a whole definition.
            skipSpace();
        }
        // Consumes the '>' the loop stopped at; the list is recorded only once it is complete.
        read();
        dtd.addPart(attList);
        return attList.getElementName();
    }

    private AttType attType() throws IOException, TokenStreamException {
        if (peek() == '(') {
            EnumeratedType type = new EnumeratedType();
            for (Iterator i = choices().iterator(); i.hasNext();) {
                type.addToken((String) i.next());
            }
            return type;
        }
        String word = name();
        if (word.equals("CDATA")) return new AttStringType();
        if (TOKENIZED_TYPES.contains(word)) return new TokenizedType(word);
        if (word.equals("NOTATION")) {
            skipSpace();
            NotationType type = new NotationType();
            for (Iterator i = choices().iterator(); i.hasNext();) {
                type.addNotationChoice((String) i.next());
            }
            return type;
        }
        throw error("unknown attribute type " + word);
    }

    private DefaultDecl defaultDecl() throws IOException, TokenStreamException {
        // A bare literal default becomes a FixedDecl with false, while #FIXED gives one with true,
        // so the two differ only in that flag.
        if (peek() != '#') return new FixedDecl(quoted(), false);
        read();
        String word = name();
        if (word.equals("REQUIRED")) return new RequiredDecl();
        if (word.equals("IMPLIED")) return new ImpliedDecl();
        if (!word.equals("FIXED")) throw error("unknown default #" + word);
        skipSpace();
        return new FixedDecl(quoted(), true);
    }

    /**
     * Reads (a | b) into a list of its names.
     */
    private List choices() throws IOException, TokenStreamException {
        List names = new ArrayList();
        expect('(');
        skipSpace();
        names.add(name());
        skipSpace();
        alternatives(names);
        return names;
    }

    /**
     * Adds the names of "| name" repeated, up to and with the closing parenthesis.
     */
    private void alternatives(List names) throws IOException, TokenStreamException {
        // Each pass needs a '|' before its name, and the closing ')' is consumed too, so the
        // caller continues after the list.
        while (peek() != ')') {
            expect('|');
            skipSpace();
            names.add(name());
            skipSpace();
        }
        read();
    }

    private String readEntity() throws IOException, TokenStreamException {
        // Only blanks are skipped because a '%' here marks a parameter entity declaration, which
        // skipSpace would take as a reference.
        skipBlanks();
        boolean parameter = peek() == '%';
        if (parameter) read();
        skipSpace();
        String name = name();
        skipSpace();
        String value = null;
        if (peek() == '"' || peek() == '\'') {
            value = quoted();
        } else {
            externalId();
            // A further word after the identifier must be NDATA followed by a notation name, as
            // for an unparsed general entity.
            if (peek() != '>') {
                if (!name().equals("NDATA")) throw error("expected NDATA");
                skipSpace();
                name();
            }
        }
        // The first declaration of a name binds it.
        if (parameter && !parameterEntities.containsKey(name)) parameterEntities.put(name, value);
        endDeclaration();
        return name;
    }

    private String readNotation() throws IOException, TokenStreamException {
        skipSpace();
        String name = name();
        skipSpace();
        externalId();
        endDeclaration();
        return name;
    }

    /**
     * Reads SYSTEM "s" or PUBLIC "p" "s", and the space after it; a notation may leave out the
     * system literal after PUBLIC.
     */
    private void externalId() throws IOException, TokenStreamException {
        String word = name();
        if (!word.equals("SYSTEM") && !word.equals("PUBLIC")) {
            throw error("expected SYSTEM or PUBLIC but found " + word);
        }
        skipSpace();
        quoted();
        skipSpace();
        if (word.equals("PUBLIC") && peek() != '>') {
            quoted();
            skipSpace();
        }
    }

    /**
     * Reads a parameter entity reference after its '%', puts the entity's value before the rest
     * of the input, and returns the entity's name.
     */
    private String reference() throws IOException, TokenStreamException {
        String name = name();
        expect(';');
        // An undeclared name throws, while one declared SYSTEM or PUBLIC is present with a null
        // value and is consumed with nothing put in its place.
        if (!parameterEntities.containsKey(name)) {
            throw error("undeclared parameter entity %" + name + ";");
        }
        String value = (String) parameterEntities.get(name);
        // Inserting at the front makes a reference found inside replacement text expand before the
        // rest of that text; the spaces keep the value from joining neighbouring names, so
        // %common;> becomes " lang NMTOKEN 'en' >".
        if (value != null) replacement.insert(0, " " + value + " ");
        return name;
    }

    private void endDeclaration() throws IOException, TokenStreamException {
        skipSpace();
        expect('>');
    }

    private String name() throws IOException, TokenStreamException {
        StringBuffer sb = new StringBuffer();
        // Letters, digits and '.', '-', '_' and ':' make up a name; the -1 test comes first so end
        // of input is never cast to a char.
        for (int c = peek(); c != -1 && (Character.isLetterOrDigit((char) c) ||
                ".-_:".indexOf(c) >= 0); c = peek()) {
            sb.append((char) read());
        }
        if (sb.length() == 0) throw expected("a name");
        return sb.toString();
    }

    private String quoted() throws IOException, TokenStreamException {
        int quote = peek();
        if (quote != '"' && quote != '\'') throw expected("a quoted value");
        read();
        StringBuffer sb = new StringBuffer();
        // Reads up to the same quote character that opened the literal, so the other quote and '>'
        // may appear inside, as in 'a>b'.
        for (int c = read(); c != quote; c = read()) {
            if (c == -1) throw expected("a closing quote");
            sb.append((char) c);
        }
        return sb.toString();
    }

    private void skipPast(String end) throws IOException, TokenStreamException {
        // Counts how many characters of end have matched in a row; a mismatch restarts the count,
        // at 1 when that character can begin end. With end "?>" and input "a?b?>", the count goes
        // 0, 1, 0, 1, 2 and stops after the '>'.
        int matched = 0;
        while (matched < end.length()) {
            int c = read();
            if (c == -1) throw expected("'" + end + "'");
            if (c == end.charAt(matched)) {
                matched++;
            } else {
                matched = c == end.charAt(0) ? 1 : 0;
            }
        }
    }

    private void expect(char c) throws IOException, TokenStreamException {
        if (peek() != c) throw expected("'" + c + "'");
        read();
    }

    /**
     * Passes over white space and the parameter entity references in it, replacing them.
     */
    private void skipSpace() throws IOException, TokenStreamException {
        // Each '%' here starts a reference whose value is queued ahead of the input; blanks are
        // skipped again because that value begins with a space.
        skipBlanks();
        while (peek() == '%') {
            read();
            reference();
            skipBlanks();
        }
    }

    private void skipBlanks() throws IOException {
        while (peek() != -1 && " \t\r\n".indexOf(peek()) >= 0) read();
    }

    private int peek() throws IOException {
        // Replacement text is served first; a character already peeked from the reader waits in
        // lookahead until the replacement is used up.
        if (replacement.length() > 0) return replacement.charAt(0);
        if (lookahead == -2) lookahead = reader.read();
        return lookahead;
    }

    /**
     * Lines count in the file's own text only, not in replacement text.
     */
    private int read() throws IOException {
        int c = peek();
        // Consuming from the replacement leaves lookahead and the line count as they are, so an
        // error in replacement text names the line of its reference.
        if (replacement.length() > 0) {
            replacement.deleteCharAt(0);
        } else {
            lookahead = -2;
            if (c == '\n') line++;
        }
        return c;
    }

    private TokenStreamException expected(String what) throws IOException {
        int c = peek();
        return error("expected " + what + " but found " +
                (c == -1 ? "the end of the file" : "'" + (char) c + "'"));
    }

    private TokenStreamException error(String message) {
        return new TokenStreamException("line " + line + ": " + message);
    }
}

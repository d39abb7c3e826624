/*
 * An ordered group whose particles are written joined by ", ".
 */
package privaza.xml.dtd;

/**
 * The particles in order, as in (a, b); a single particle in parentheses is a sequence too.
 */
public class SequenceContentParticle extends GroupContentParticle {
    public SequenceContentParticle() {
        super(", ");
    }
}

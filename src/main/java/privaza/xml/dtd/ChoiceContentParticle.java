/*
 * A choice group whose particles are written joined by " | ".
 */
package privaza.xml.dtd;

/**
 * One of the particles, as in (a | b).
 */
public class ChoiceContentParticle extends GroupContentParticle {
    public ChoiceContentParticle() {
        super(" | ");
    }
}

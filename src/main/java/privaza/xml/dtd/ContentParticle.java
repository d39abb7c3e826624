/*
 * Base for the particles of children content, holding the mark each one writes right after its own
 * text.
 */
package privaza.xml.dtd;

/**
 * A name, choice or sequence in children content, with its mark: "", "?", "*" or "+".
 */
public abstract class ContentParticle implements Outputable {
    private String cardinality = "";

    public String getCardinality() {
        return cardinality;
    }

    public void setCardinality(String cardinality) {
        this.cardinality = cardinality;
    }
}

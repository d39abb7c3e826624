package privaza.xml.dtd;

/**
 * The type of an attribute definition. Subclasses give equals and hashCode, since AttDef equality
 * rests on them.
 */
public abstract class AttType implements Outputable {
}

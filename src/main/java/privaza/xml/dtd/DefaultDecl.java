package privaza.xml.dtd;

/**
 * The default declaration of an attribute definition. Subclasses give equals and hashCode, since
 * AttDef equality rests on them.
 */
public abstract class DefaultDecl implements Outputable {
}

package privaza.xml.dtd;

/**
 * What an element may contain: EMPTY, ANY, mixed or children content.
 */
public abstract class ContentSpecification implements Outputable {
}

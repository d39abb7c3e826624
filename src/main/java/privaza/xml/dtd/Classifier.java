/*
 * Reads a DTD file and factors its attribute lists into a binary tree of shared attribute groups,
 * then reports which groups each element's list falls into and compares sizes before and after.
 * createHiearchy picks the most common definitions with mostPopular, splits the lists into those
 * holding all of them and the rest with split, and recurses on both halves. Because split removes
 * the chosen definitions from the lists it keeps, the tree is built on the DTD's own lists while
 * untouched copies are walked through it.
 */
package privaza.xml.dtd;

import antlr.Token;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Classifier {
    public static void main(String[] args) throws Exception {
        int token;
        DTDLexer lexer = DTDLexer.createLexer(new FileReader(args[0]));

        // read the whole dtd
        do {
            token = lexer.nextToken().getType();
        } while (token != Token.EOF_TYPE);

        DTD rootdtd = lexer.getDTD();
        Iterator originals = rootdtd.getAttLists();
        List copy = new ArrayList();
        List orig = new ArrayList();
        while (originals.hasNext()) {
            AttList al = (AttList) originals.next();
            orig.add(al);
            // The copies get their own definition lists because building the tree removes
            // definitions from the originals, and followHiearchy needs the full lists to test
            // containment.
            List l = new ArrayList(al.getAttDefList());
            copy.add(new AttList(al.getElementName(), l));
        }

        Classifier classifier = new Classifier();
        Hiearchy h = classifier.createHiearchy(orig);

        int orig_hiearchy_size = 0;
        int orig_code_size = 0;

        for (Iterator i = copy.iterator(); i.hasNext();) {
            AttList al = (AttList) i.next();
            orig_hiearchy_size++;
            orig_code_size += al.size();
            List l = new ArrayList();
            // A null tree means no list had any definition, and then each element prints an empty
            // group list.
            if (h != null) classifier.followHiearchy(l, h, al);
            System.out.println(al.getElementName());
            System.out.println(l);
        }

        System.out.println("Original Hiearchy Size: " + orig_hiearchy_size);
        System.out.println("Original Code Size:     " + orig_code_size);
        System.out.println("Hiearchy Size:          " + (h != null ? h.size() : 0));
        System.out.println("Code Size:              " + (h != null ? h.codeSize() : 0));
    }

    /**
     * Descends from the root: when the list holds every definition of a node it records that
     * node's group and goes left, into groups built from lists that held it; otherwise it goes
     * right. For a list {x,y} under a root {x} whose left child is {y}, the result is [[x], [y]].
     */
    public List followHiearchy(List list, Hiearchy h, AttList al) {
        if (al.containsAll(h.getAttList().getAttDefList())) {
            list.add(h.getAttList());
            if (h.leftChild != null) followHiearchy(list, h.leftChild, al);
        } else {
            if (h.rightChild != null) followHiearchy(list, h.rightChild, al);
        }
        return list;
    }

    /**
     * Returns null when mostPopular finds no definition left in any list, which ends that branch;
     * the left child is built from the matching lists after the chosen definitions have been
     * removed from them.
     */
    public Hiearchy createHiearchy(List attLists) {
        AttList popularAttList = mostPopular(attLists);
        if (popularAttList.size() == 0) return null;

        ListPair popularUnpopular = split(attLists, popularAttList);
        Hiearchy popularHiearchy = createHiearchy(popularUnpopular.popularList);
        Hiearchy unpopularHiearchy = createHiearchy(popularUnpopular.unpopularList);
        Hiearchy hiearchy = new Hiearchy(popularHiearchy, unpopularHiearchy);
        hiearchy.setAttList(popularAttList);
        return hiearchy;
    }

    /**
     * Lists that hold every definition of attList lose those definitions and go to popularList;
     * the others go to unpopularList unchanged.
     */
    public ListPair split(List attLists, AttList attList) {
        ListPair pair = new ListPair();
        for (Iterator i = attLists.iterator(); i.hasNext();) {
            AttList al = (AttList) i.next();
            if (al.containsAll(attList.getAttDefList())) {
                for (Iterator j = attList.getAttDefs(); j.hasNext();) {
                    AttDef def = (AttDef) j.next();
                    al.removeAttDef(def);
                }
                pair.popularList.add(al);
            } else {
                pair.unpopularList.add(al);
            }
        }

        return pair;
    }

    /**
     * Counts how often each definition appears over all lists, then takes the definitions tied for
     * the highest count in the order the sort leaves them. A tied definition is kept only when
     * every list holding it also holds all definitions kept so far, so the first one is always
     * kept. For A={x,y}, B={x}, C={y} with x first, x is kept and y is dropped, because C holds y
     * but not x.
     */
    public AttList mostPopular(List attLists) {
        Map popularity = new HashMap();
        for (Iterator i = attLists.iterator(); i.hasNext();) {
            AttList attList = (AttList) i.next();
            for (Iterator j = attList.getAttDefs(); j.hasNext();) {
                AttDef attDef = (AttDef) j.next();
                Integer count = (Integer) popularity.get(attDef);
                if (count == null) {
                    popularity.put(attDef, new Integer(1));
                } else {
                    popularity.put(attDef, new Integer(count.intValue() + 1));
                }
            }
        }

        List popular = new ArrayList();
        for (Iterator i = popularity.keySet().iterator(); i.hasNext();) {
            AttDef attDef = (AttDef) i.next();
            Integer count = (Integer) popularity.get(attDef);
            popular.add(new AttributePopularityPair(attDef, count.intValue()));
        }
        
        // Sorting ascends by count, so reversing puts the highest counts first.
        Collections.sort(popular);
        Collections.reverse(popular);

        List library = new ArrayList();
        if(popular.size() == 0) return new AttList(null, library);

        int maxPopularity = ((AttributePopularityPair) popular.get(0)).popularity;
        for (Iterator i = popular.iterator(); i.hasNext();) {
            AttributePopularityPair attPair = (AttributePopularityPair) i.next();
            if (attPair.popularity == maxPopularity) {
                boolean consistent = true;
                for (Iterator j = attLists.iterator(); j.hasNext();) {
                    AttList attList = (AttList) j.next();
                    if (!attList.containsAll(library) && attList.contains(attPair.attDef)) {
                        consistent = false;
                        break;
                    }
                }
                if(consistent) {
                    library.add(attPair.attDef);
                }
            } else {
                break;
            }
        }

        return new AttList(null, library);
    }

    private static class ListPair {
        public List popularList = new ArrayList();
        public List unpopularList = new ArrayList();

        public String toString() {
            return "Popular:" + popularList + "\nUnpopular:" + unpopularList;
        }
    }

    private static class AttributePopularityPair implements Comparable {
        private AttDef attDef;
        private int popularity;

        public AttributePopularityPair(AttDef attDef, int popularity) {
            this.attDef = attDef;
            this.popularity = popularity;
        }

        public String toString() {
            return attDef + ":" + popularity + "\n";
        }

        public int compareTo(Object o) {
            if (o instanceof AttributePopularityPair) {
                // Orders by count alone; ties compare equal, so their order comes from the map's
                // iteration order.
                return (popularity - ((AttributePopularityPair) o).popularity);
            }
            throw new IllegalArgumentException("Wrong class: " + o.getClass());
        }
    }
}

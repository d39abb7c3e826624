/*
 * Forms one node of the tree built by Classifier: a group of attribute definitions, a left subtree
 * for lists that held the whole group, and a right subtree for the rest. Nodes are numbered from a
 * counter shared by all instances, and toString prints each node in preorder.
 */
package privaza.xml.dtd;

public class Hiearchy {
    private static int node = 0;
    public Hiearchy leftChild, rightChild;
    private AttList attList;
    private int mynode;

    public Hiearchy(Hiearchy leftChild, Hiearchy rightChild) {
        this.leftChild = leftChild;
        this.rightChild = rightChild;
        mynode = node++;
    }

    public AttList getAttList() {
        return attList;
    }

    public void setAttList(AttList attList) {
        this.attList = attList;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("" + mynode + ": " + attList + " -> "
                + (leftChild != null ? "L:" + leftChild.mynode : "")
                + (rightChild != null ? " R:" + rightChild.mynode : ""));
        s.append("\n");
        if (leftChild != null) s.append(leftChild.toString());
        if (rightChild != null) s.append(rightChild.toString());
        return s.toString();
    }

    public int size() {
        return 1 + (leftChild != null ? leftChild.size() : 0) +
                (rightChild != null ? rightChild.size() : 0);
    }

    /**
     * Totals the definitions held in every node, while size counts the nodes; each node must have
     * its list set before this is called.
     */
    public int codeSize() {
        return attList.size() +
                (leftChild != null ? leftChild.codeSize() : 0) +
                (rightChild != null ? rightChild.codeSize() : 0);
    }
}

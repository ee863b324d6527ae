/*
 * Realizer that adds two numeric values for a two-valued control and optional tree-layout
 * information. Copies are made through the copy constructor, which takes the two values only from
 * another EdgeRealizer; subclasses override createCopy so the copy keeps their type. The value
 * setters mark the realizer dirty.
 */
package graph.ui;

/**
 * The general realizer of a graph element: the visual of a node (box, shape, fill) or of an edge
 * (path, bends, arrow). createCopy gives an unbound copy that a graph can take for a new element.
 */
public class EdgeRealizer extends Realizer {

    static boolean controlFlag;
    static boolean checked;

    private double firstValue;
    private double secondValue;
    private graph.ui.tree.TreeNodeInfo treeInfo;

    public EdgeRealizer() {
    }

    public EdgeRealizer(GraphItem other) {
        super(other);
        // A GraphItem that is not an EdgeRealizer leaves both values at 0.
        if (other instanceof EdgeRealizer) {
            firstValue = ((EdgeRealizer) other).firstValue;
            secondValue = ((EdgeRealizer) other).secondValue;
        }
    }

    /** An unbound copy of this realizer, of the same kind. */
    public EdgeRealizer createCopy() {
        // treeInfo is not copied by the copy constructor, so copies start without tree
        // information.
        return new EdgeRealizer(this);
    }

    public double getFirstValue() {
        return firstValue;
    }

    /** Sets the first value of a two-valued control (a slider); views repaint. */
    public void setFirstValue(double value) {
        firstValue = value;
        setDirty(true);
    }

    public double getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(double value) {
        secondValue = value;
        setDirty(true);
    }

    /** Tree information when the realizer is shown in a tree layout; null otherwise. */
    public graph.ui.tree.TreeNodeInfo getTreeInfo() {
        return treeInfo;
    }

    public void setTreeInfo(graph.ui.tree.TreeNodeInfo info) {
        // Unlike the value setters, this does not mark the realizer dirty.
        treeInfo = info;
    }
}

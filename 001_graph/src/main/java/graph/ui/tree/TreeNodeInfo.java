/*
 * Mutable visibility flag for one tree node; a new instance starts out visible.
 */
package graph.ui.tree;

/** Tree information of a realizer shown in a tree: whether its node is visible (not folded away). */
public class TreeNodeInfo {

    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

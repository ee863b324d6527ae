// @auto
package graph.ui.tree;

public class TreeNodeInfo {
    public boolean isVisible() { return false; }
}

// @auto
package app.tree;

public class SelectionChangeListener {
    public SelectionChangeListener(app.tree.GraphTreeSelectionModel a0, Object a1) {}
    public SelectionChangeListener() {}
}

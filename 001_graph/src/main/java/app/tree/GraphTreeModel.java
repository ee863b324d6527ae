// @auto
package app.tree;

public class GraphTreeModel {
    public GraphTreeModel(app.tree.TreeGraphView a0) {}
    public GraphTreeModel() {}
    public void dispose() {}
}

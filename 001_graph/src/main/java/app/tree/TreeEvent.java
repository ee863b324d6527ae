// @auto
package app.tree;

public class TreeEvent {
    public TreeEvent(app.tree.TreeGraphView a0, byte a1, Object a2, Object a3) {}
    public TreeEvent(app.tree.TreeGraphView a0, byte a1, app.reflect.BasicGraph a2, app.reflect.NodeList a3) {}
    public TreeEvent() {}
    public app.reflect.Node getData() { return null; }
    public graph.ui.NodeView getSource() { return null; }
    public double getType() { return 0; }
}

// @auto
package graph.ui;

public class DragContext {
    public graph.ui.GraphView view;
    public graph.ui.LabelSnapper createSnapper() { return null; }
    public boolean hasSnapper() { return false; }
}

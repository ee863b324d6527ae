// @auto
package graph.ui;

public class NodesPaintAction {
    public NodesPaintAction(graph.ui.LayerPainter a0, Object a1) {}
    public NodesPaintAction() {}
}

// @auto
package graph.ui;

public class EdgesPaintAction {
    public EdgesPaintAction(graph.ui.LayerPainter a0, Object a1) {}
    public EdgesPaintAction() {}
}

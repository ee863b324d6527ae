// @auto
package graph.ui;

public class DragHandlerBase {
    public DragHandlerBase(graph.ui.CanvasView a0, javax.swing.JComponent a1) {}
    public DragHandlerBase() {}
    public java.awt.Component getComponent() { return null; }
}

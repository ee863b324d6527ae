// @auto
package graph.ui;

public class PaintAction {
    public graph.ui.ElementIteratorFactory getIteratorFactory() { return null; }
    public void paint(java.awt.Graphics2D a0, graph.ui.EdgeRealizer a1) {}
    public void paint(java.awt.Graphics2D a0, graph.ui.GraphItem a1) {}
}

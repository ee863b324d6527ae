// @auto
package graph.ui;

public class LabelDragEvent {
    public graph.ui.DragContext getContext() { return null; }
    public graph.ui.EdgeLabel getLabel() { return null; }
    public double getX() { return 0; }
    public double getY() { return 0; }
    public boolean isSnapEnabled() { return false; }
}

// @auto
package graph.ui;

public class DragState {
    public java.lang.Object anchor;
    public graph.geom.OrientedBox box;
    public graph.ui.EdgeLabel label;
    public graph.ui.LabelModel model;
    public graph.ui.LabelParameter parameter;
    public graph.ui.LabelParameter startParameter;
    public DragState(graph.ui.EdgeRouter a0, graph.ui.LabelDragEvent a1) {}
    public DragState() {}
    public graph.geom.OrientedBox getBox() { return null; }
    public double getScale() { return 0; }
    public double getSnapDistance() { return 0; }
    public graph.geom.Point project(app.reflect.ObjectList a0) { return null; }
    public void resetParameter() {}
}

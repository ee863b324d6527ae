// @auto
package graph.ui;

public class RouteStep {
    public RouteStep(double a0, graph.ui.Drawable a1) {}
    public RouteStep() {}
    public boolean accepts(graph.geom.Position a0, graph.geom.Position a1, byte a2) { return false; }
    public byte adjust(graph.geom.Position a0, java.awt.geom.Point2D.Double a1, byte a2) { return 0; }
    public java.lang.Object getKey() { return null; }
}

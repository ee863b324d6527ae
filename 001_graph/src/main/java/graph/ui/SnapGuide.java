// @auto
package graph.ui;

public class SnapGuide {
    public SnapGuide(double a0, double a1, double a2, double a3) {}
    public SnapGuide() {}
    public double add(graph.geom.Point a0) { return 0; }
}

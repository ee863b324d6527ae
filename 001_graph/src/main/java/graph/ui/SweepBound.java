// @auto
package graph.ui;

public class SweepBound {
    public double coordinate;
    public app.reflect.Node node;
    public SweepBound(double a0, Object a1, Object a2) {}
    public SweepBound(double a0, app.reflect.Node a1, Object a2) {}
    public SweepBound(double a0, app.reflect.Node a1, Object a2) {}
    public SweepBound() {}
}

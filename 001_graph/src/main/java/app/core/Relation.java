// @auto
package app.core;

public class Relation {
    public app.core.Kernel getKernel() { return null; }
    public java.lang.Object getParent() { return null; }
    public app.core.Placement getPlacement() { return null; }
    public graph.ui.SweepBound getValue() { return null; }
    public void setValue(java.lang.Object a0) {}
}

// @auto
package graph.ui;

public class BendInfo {
    public java.lang.Object createConstraint(double a0, double a1) { return null; }
}

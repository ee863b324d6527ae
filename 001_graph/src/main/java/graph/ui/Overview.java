// @auto
package graph.ui;

public class Overview {
    public graph.ui.GraphView view;
    public java.lang.Object getClientProperty(java.lang.String a0) { return null; }
    public java.lang.Object scrollTo(double a0, double a1, double a2) { return null; }
}

// @auto
package graph.ui;

public class SimpleSnapLine {
    public SimpleSnapLine(byte a0, byte a1, graph.geom.GraphPoint a2, double a3, double a4, java.lang.Object a5, double a6) {}
    public SimpleSnapLine() {}
}

// @auto
package graph.ui;

public class EqualDistanceSnapLine {
    public EqualDistanceSnapLine(byte a0, byte a1, graph.geom.GraphPoint a2, double a3, double a4, java.lang.Object a5, double a6, double a7, double a8, double a9) {}
    public EqualDistanceSnapLine() {}
}

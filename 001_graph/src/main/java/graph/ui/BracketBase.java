// @auto
package graph.ui;

public class BracketBase {
    public BracketBase(byte a0, byte a1, y.geometry.Line a2, double a3, double a4, java.lang.Object a5, double a6) {}
    public BracketBase() {}
    public graph.geom.Point getAnchor() { return null; }
    public java.lang.Object getLowerBound() { return null; }
    public boolean getOrientation() { return false; }
    public java.lang.Object getUpperBound() { return null; }
    public static void paintBracket(java.awt.Graphics2D a0, double a1, double a2) {}
}

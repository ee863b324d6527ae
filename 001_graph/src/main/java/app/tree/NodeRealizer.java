// @auto
package app.tree;

public class NodeRealizer {
    public java.lang.Object setCollapsed(boolean a0) { return null; }
    public java.lang.Object setFillColor(java.awt.Color a0) { return null; }
    public java.lang.Object setShapeType(byte a0) { return null; }
    public java.lang.Object setSize(double a0, double a1) { return null; }
}

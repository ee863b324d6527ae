// @auto
package graph.ui;

public class SnapLineManager {
    public y.geom.Location adjust(y.geom.Location a0) { return null; }
    public void cleanUp() {}
    public java.lang.Object getDrawable() { return null; }
    public static void getSnapExtension(graph.ui.SnapLineManager a0) {}
    public void initialize(graph.ui.AnimationHost a0) {}
    public void initializeDrag(y.geom.Location a0, java.util.List a1, java.util.List a2, java.util.Set a3, java.lang.Object a4) {}
    public static boolean isDistanceSnapping(graph.ui.SnapLineManager a0) { return false; }
    public static boolean isSymmetrySnapping(graph.ui.SnapLineManager a0) { return false; }
}

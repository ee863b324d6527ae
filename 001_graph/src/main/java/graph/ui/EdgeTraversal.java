// @auto
package graph.ui;

public class EdgeTraversal {
    public java.util.List pending;
    public java.util.List pendingUpdates;
    public java.util.BitSet visited;
    public void processEdge(app.reflect.Edge a0) {}
}

// @auto
package graph.ui;

public class TraversalIterator {
    public TraversalIterator(graph.ui.VisualGraph a0, graph.ui.CombinedIterator a1, int a2, boolean a3) {}
    public TraversalIterator() {}
}

// @auto
package graph.ui;

public class CombinedIterator {
    public CombinedIterator(graph.util.FilterIterator a0, graph.util.FilterIterator a1, boolean a2) {}
    public CombinedIterator() {}
}

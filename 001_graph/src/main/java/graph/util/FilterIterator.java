// @auto
package graph.util;

public class FilterIterator {
    public FilterIterator(java.util.Iterator a0, graph.ui.CandidateFilter a1) {}
    public FilterIterator(java.util.Iterator a0, graph.ui.RelevanceFilter a1) {}
    public FilterIterator() {}
}

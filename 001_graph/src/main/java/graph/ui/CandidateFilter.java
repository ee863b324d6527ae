// @auto
package graph.ui;

public class CandidateFilter {
    public CandidateFilter(graph.ui.SelectionIterationStrategy a0, graph.ui.VisualGraph a1) {}
    public CandidateFilter() {}
}

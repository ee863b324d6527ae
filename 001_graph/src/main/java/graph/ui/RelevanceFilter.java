// @auto
package graph.ui;

public class RelevanceFilter {
    public RelevanceFilter(graph.ui.SelectionIterationStrategy a0, graph.ui.VisualGraph a1) {}
    public RelevanceFilter() {}
}

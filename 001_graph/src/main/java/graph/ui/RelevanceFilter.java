/*
 * Wraps the strategy's static accepts check, with a fixed strategy and graph, so it can serve as a
 * Filter.
 */
package graph.ui;

import y.util.Filter;

/** Accepts the items that are relevant to the selection. */
class RelevanceFilter implements Filter {

    private final SelectionIterationStrategy strategy;
    private final VisualGraph graph;

    RelevanceFilter(SelectionIterationStrategy strategy, VisualGraph graph) {
        this.strategy = strategy;
        this.graph = graph;
    }

    public boolean accept(Object item) {
        return SelectionIterationStrategy.accepts(strategy, item, graph);
    }
}

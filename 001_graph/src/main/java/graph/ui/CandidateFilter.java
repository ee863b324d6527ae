/*
 * Turns the selection strategy's test around so that iteration can move on to items the strategy
 * does not accept.
 */
package graph.ui;

import y.util.Filter;

/** Accepts the items that are not relevant to the selection (the candidates to visit next). */
class CandidateFilter implements Filter {

    private final SelectionIterationStrategy strategy;
    private final VisualGraph graph;

    CandidateFilter(SelectionIterationStrategy strategy, VisualGraph graph) {
        this.strategy = strategy;
        this.graph = graph;
    }

    public boolean accept(Object item) {
        // Delegates to the strategy with this filter's graph and negates the answer.
        return !SelectionIterationStrategy.accepts(strategy, item, graph);
    }
}

/*
 * Accepts an edge when the graph marks it selected, and wraps that test in a filter bound to one
 * graph.
 */
package graph.ui;

import app.reflect.Edge;

import y.util.Filter;

/** Picks edges of a graph: the selected ones. */
public class EdgeSelector {

    public boolean accept(Graph graph, Edge edge) {
        return graph.isSelected(edge);
    }

    /** A filter that accepts the edges this selector picks. */
    public Filter filterFor(Graph graph) {
        return new GraphEdgeFilter(this, graph);
    }
}

/*
 * Adapts an EdgeSelector to the Filter interface: each object is cast to Edge and judged by the
 * selector within the graph fixed at construction.
 */
package graph.ui;

import app.reflect.Edge;
import y.util.Filter;

class GraphEdgeFilter implements Filter {
    private final Graph graph;
    private final EdgeSelector owner;

    GraphEdgeFilter(EdgeSelector owner, Graph graph)
    {
        this.owner = owner;
        this.graph = graph;
    }

    public boolean accept(Object object)
    {
        return owner.accept(graph, (Edge)object);
    }
}

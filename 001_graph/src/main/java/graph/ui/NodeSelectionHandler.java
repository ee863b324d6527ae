/*
 * Keeps the display graph it was built for and hands it out; it holds no other state.
 */
package graph.ui;

import graph.base.NodeHandler;

/** Handles the node selection of a graph. */
public class NodeSelectionHandler implements NodeHandler {

    private final DisplayGraph graph;

    public NodeSelectionHandler(DisplayGraph graph) {
        this.graph = graph;
    }

    public DisplayGraph getGraph() {
        return graph;
    }
}

/*
 * Edge handler that keeps the display graph whose edge selection it works on and hands it out.
 */
package graph.ui;

import graph.base.EdgeHandler;

/** Handles the edge selection of a graph. */
public class EdgeSelectionHandler implements EdgeHandler {

    private final DisplayGraph graph;

    public EdgeSelectionHandler(DisplayGraph graph) {
        this.graph = graph;
    }

    public DisplayGraph getGraph() {
        return graph;
    }
}

/*
 * Answers for each item from the display graph's node selection.
 */
package graph.ui;

import app.reflect.Node;
import graph.util.BooleanProvider;

/** Tells whether a node is selected. */
public class NodeSelectionProvider implements BooleanProvider {

    private final DisplayGraph graph;

    public NodeSelectionProvider(DisplayGraph graph) {
        this.graph = graph;
    }

    public boolean getBool(Object item) {
        // Anything that isn't a Node, null included, counts as unselected; the graph is asked only
        // about nodes.
        return item instanceof Node && graph.isNodeSelected((Node) item);
    }
}

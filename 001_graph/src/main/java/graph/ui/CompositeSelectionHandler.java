/*
 * Bundles a node handler and an edge handler into one selection handler, handing each back
 * unchanged; it adds no behavior of its own.
 */
package graph.ui;

import graph.base.EdgeHandler;
import graph.base.NodeHandler;
import graph.base.SelectionHandler;

/** A selection handler made of a node handler and an edge handler. */
public class CompositeSelectionHandler implements SelectionHandler {

    private final NodeHandler nodeHandler;
    private final EdgeHandler edgeHandler;

    /**
     * Neither handler is checked, so either may be null and callers then get null back.
     */
    public CompositeSelectionHandler(NodeHandler nodeHandler, EdgeHandler edgeHandler) {
        this.nodeHandler = nodeHandler;
        this.edgeHandler = edgeHandler;
    }

    public NodeHandler getNodeHandler() {
        return nodeHandler;
    }

    public EdgeHandler getEdgeHandler() {
        return edgeHandler;
    }
}

// @auto
package graph.ui;

public class CompositeSelectionHandler {
    public CompositeSelectionHandler(graph.base.NodeHandler a0, graph.base.EdgeHandler a1) {}
    public CompositeSelectionHandler() {}
}

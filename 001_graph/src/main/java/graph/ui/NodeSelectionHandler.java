// @auto
package graph.ui;

public class NodeSelectionHandler {
    public NodeSelectionHandler(graph.ui.DisplayGraph a0) {}
    public NodeSelectionHandler() {}
}

// @auto
package graph.ui;

public class NodeSelectionProvider {
    public NodeSelectionProvider(graph.ui.DisplayGraph a0) {}
    public NodeSelectionProvider() {}
}

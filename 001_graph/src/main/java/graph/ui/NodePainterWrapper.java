// @auto
package graph.ui;

public class NodePainterWrapper {
    public NodePainterWrapper(graph.ui.NodePainterWrapper a0) {}
    public NodePainterWrapper() {}
}

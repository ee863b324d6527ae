// @auto
package graph.ui;

public class MagnifierViewMode {
    public graph.ui.GraphView view;
    public graph.ui.VisualGraph getGraph() { return null; }
    public static java.lang.Object getMagnifier(graph.ui.MagnifierViewMode a0) { return null; }
}

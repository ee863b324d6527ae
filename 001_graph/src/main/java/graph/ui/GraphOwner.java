// @auto
package graph.ui;

public class GraphOwner {
    public java.lang.Object valueTarget;
    public graph.ui.GraphView view;
}

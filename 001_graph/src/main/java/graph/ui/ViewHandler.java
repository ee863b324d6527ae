// @auto
package graph.ui;

public class ViewHandler {
    public ViewHandler(graph.ui.AnimationHost a0, boolean a1) {}
    public ViewHandler(graph.ui.GraphView a0, boolean a1) {}
    public ViewHandler() {}
}

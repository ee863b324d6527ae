// @auto
package graph.ui;

public class NodePaintTask {
    public NodePaintTask(graph.ui.GraphPaintJob a0, app.reflect.Node a1) {}
    public NodePaintTask() {}
    public boolean step() { return false; }
}

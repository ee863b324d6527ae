// @auto
package graph.ui;

public class NodeStep {
    public NodeStep(graph.ui.ItemCollection a0, app.reflect.Node a1) {}
    public NodeStep() {}
    public boolean advance() { return false; }
}

// @auto
package graph.ui;

public class NodeCheckStep {
    public NodeCheckStep(graph.ui.ItemCollection a0, app.reflect.Node a1) {}
    public NodeCheckStep() {}
    public boolean advance() { return false; }
}

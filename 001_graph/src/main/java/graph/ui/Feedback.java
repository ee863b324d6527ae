// @auto
package graph.ui;

public class Feedback {
    public Feedback(graph.ui.AnimationHost a0) {}
    public Feedback() {}
    public double add(graph.ui.Listener a0) { return 0; }
    public double add(graph.ui.NodePainter a0) { return 0; }
    public void refresh() {}
}

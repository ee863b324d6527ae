// @auto
package graph.ui;

public class Owner {
    public graph.ui.Listener createPortHandler() { return null; }
    public boolean isEnabled() { return false; }
    public void updatePort(graph.ui.AnimationHost a0, double a1, double a2, graph.ui.Listener a3) {}
}

// @auto
package graph.ui;

public class EdgeSelector {
    public boolean accept(graph.ui.Graph a0, app.reflect.Edge a1) { return false; }
}

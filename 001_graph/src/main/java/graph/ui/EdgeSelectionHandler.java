// @auto
package graph.ui;

public class EdgeSelectionHandler {
    public EdgeSelectionHandler(graph.ui.DisplayGraph a0) {}
    public EdgeSelectionHandler() {}
}

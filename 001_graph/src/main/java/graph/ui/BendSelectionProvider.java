// @auto
package graph.ui;

public class BendSelectionProvider {
    public BendSelectionProvider(graph.ui.DisplayGraph a0) {}
    public BendSelectionProvider() {}
}

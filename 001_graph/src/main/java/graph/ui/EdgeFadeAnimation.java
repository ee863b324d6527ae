// @auto
package graph.ui;

public class EdgeFadeAnimation {
    public static graph.ui.SelectionModel getSelectionModel(graph.ui.EdgeFadeAnimation a0) { return null; }
}

// @auto
package graph.ui;

public class CutEnabledView {
    public java.lang.Object addPropertyChangeListener(graph.ui.CutAction a0) { return null; }
    public java.lang.Object copy(graph.ui.Graph a0, java.lang.Object a1) { return null; }
    public graph.ui.Graph getGraph() { return null; }
    public double isSelectionEmpty() { return 0; }
}

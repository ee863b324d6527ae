// @auto
package graph.ui;

public class LabelEvent {
    public graph.ui.NodeView getSource() { return null; }
}

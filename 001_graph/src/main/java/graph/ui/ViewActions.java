// @auto
package graph.ui;

public class ViewActions {
    public void execute(byte a0, java.lang.Object a1) {}
    public graph.ui.GraphView getView(java.awt.event.ActionEvent a0) { return null; }
}

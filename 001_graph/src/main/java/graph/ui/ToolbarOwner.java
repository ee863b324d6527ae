// @auto
package graph.ui;

public class ToolbarOwner {
    public void handleAction(byte a0, java.lang.Object a1) {}
    public void performAction(byte a0, java.lang.Object a1) {}
    public java.lang.Object resolveTarget(java.awt.event.ActionEvent a0) { return null; }
}

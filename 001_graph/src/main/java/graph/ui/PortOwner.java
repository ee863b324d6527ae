// @auto
package graph.ui;

public class PortOwner {
    public graph.ui.EdgeRealizer getSourcePort() { return null; }
    public boolean getSourceRealizer() { return false; }
    public java.lang.Object getTargetRealizer() { return null; }
    public boolean isActive() { return false; }
    public void portChanged() {}
    public static boolean shouldPaintPorts(graph.ui.PortOwner a0, java.awt.Graphics2D a1) { return false; }
}

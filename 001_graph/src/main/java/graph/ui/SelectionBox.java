// @auto
package graph.ui;

public class SelectionBox {
    public void calcBounds(java.awt.Rectangle a0) {}
    public boolean isVisible() { return false; }
    public void paint(java.awt.Graphics2D a0) {}
    public void setVisible(boolean a0) {}
}

// @auto
package graph.ui;

public interface GradientDrawable {
    java.awt.Rectangle getBounds();
    java.lang.Object paint(java.awt.Graphics2D a0);
    void paintGradient(java.awt.Graphics2D a0);
}

// @auto
package graph.ui;

public class ViewPainter {
    public boolean highlight;
    public static java.awt.Rectangle getHighlightBounds(graph.ui.ViewPainter a0) { return null; }
    public static double isHighlightEnabled(graph.ui.ViewPainter a0) { return 0; }
    public void paintHighlight(java.awt.Graphics2D a0, boolean a1) {}
    public void paintItem(java.awt.Graphics2D a0, y.paint.PaintItem a1, app.reflect.Node a2, app.reflect.Edge a3) {}
}

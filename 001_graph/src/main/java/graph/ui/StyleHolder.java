// @auto
package graph.ui;

public class StyleHolder {
    public static graph.ui.StyleSet getStyleSet(graph.ui.StyleHolder a0) { return null; }
    public void refresh() {}
    public static void setStyleSet(graph.ui.StyleHolder a0, graph.ui.StyleSet a1) {}
}

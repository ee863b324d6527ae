// @auto
package graph.ui;

public class YH {
    public void configure(graph.ui.StyleHolder a0) {}
}

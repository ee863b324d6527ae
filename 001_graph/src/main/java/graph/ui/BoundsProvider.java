// @auto
package graph.ui;

public class BoundsProvider {
    public java.lang.Object apply(graph.ui.Realizer a0) { return null; }
}

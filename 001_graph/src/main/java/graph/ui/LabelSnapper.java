// @auto
package graph.ui;

public class LabelSnapper {
    public void clear() {}
    public void init(graph.geom.Point a0, graph.ui.EdgeLabel a1) {}
    public void setView(java.lang.Object a0) {}
}

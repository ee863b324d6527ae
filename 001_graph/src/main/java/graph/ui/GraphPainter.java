// @auto
package graph.ui;

public interface GraphPainter {
    void paintEdges(java.awt.Graphics2D a0, graph.ui.Graph a1);
    void paintNodes(java.awt.Graphics2D a0, graph.ui.Graph a1);
}

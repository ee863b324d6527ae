/*
 * GraphView calls paintEdges, then paintNodes, with the graphics already transformed to world
 * coordinates.
 */
package graph.ui;

import java.awt.Graphics2D;

/** Paints the nodes and the edges of a graph (also a realizer configuration entry). */
public interface GraphPainter {

    void paintNodes(Graphics2D gfx, Graph graph);

    void paintEdges(Graphics2D gfx, Graph graph);
}

/*
 * Paint action over the painter's edge map that paints edge items, choosing sloppy or full edge
 * painting per Graphics2D.
 */
package graph.ui;

import java.awt.Graphics2D;

/** Paints the edge items of a graph (sloppy when the hint asks for it). */
class EdgesPaintAction extends PaintAction {

    EdgesPaintAction(LayerPainter painter, Object sloppyValue) {
        super(painter, sloppyValue);
    }

    ElementIteratorFactory getIteratorFactory() {
        return painter.getEdgeMap();
    }

    void paint(Graphics2D g, GraphItem item) {
        // Items of other kinds are skipped, so the casts below only see edges.
        if (item.getKind() != GraphItem.EDGE) {
            return;
        }
        if (isSloppy(g)) {
            painter.paintEdgeSloppy(g, (EdgeRealizer) item);
        } else {
            painter.paintEdge(g, (EdgeRealizer) item);
        }
    }
}

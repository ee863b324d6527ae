/*
 * Supplies the painter's node map as the items to walk, and paints each node item either in full
 * or sloppily.
 */
package graph.ui;

import java.awt.Graphics2D;

/** Paints the node items of a graph (sloppy when the hint asks for it). */
class NodesPaintAction extends PaintAction {

    NodesPaintAction(LayerPainter painter, Object sloppyValue) {
        super(painter, sloppyValue);
    }

    ElementIteratorFactory getIteratorFactory() {
        return painter.getNodeMap();
    }

    void paint(Graphics2D g, GraphItem item) {
        // Items of any other kind are skipped.
        if (item.getKind() != GraphItem.NODE) {
            return;
        }
        // Sloppy when the action was built with an enabled sloppy value or the graphics ask for
        // it.
        if (isSloppy(g)) {
            painter.paintNodeSloppy(g, item);
        } else {
            painter.paintNode(g, item);
        }
    }
}

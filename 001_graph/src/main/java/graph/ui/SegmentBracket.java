/*
 * Paints the painter's brackets around its one segment in red, and reports the painter's box for
 * that segment as its bounds.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** The bracket of a bracket painter for one segment rectangle. */
class SegmentBracket implements Bracket {

    private final BracketPainter painter;
    private final Rectangle2D segment;

    SegmentBracket(BracketPainter painter, Rectangle2D segment) {
        this.painter = painter;
        this.segment = segment;
    }

    public void paint(Graphics2D g) {
        Color old = g.getColor();
        g.setColor(Color.red);
        painter.paintBrackets(g, segment);
        // The old color is restored, so later painting is unaffected.
        g.setColor(old);
    }

    public Rectangle getBounds() {
        return painter.computeBoundingBox(segment);
    }
}

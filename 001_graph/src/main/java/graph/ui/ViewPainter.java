/*
 * Holds the highlight settings and the drawing steps for node and edge paint items. createDrawable
 * passes this painter, together with the items, bounds and element, to a drawable. paintItem,
 * paintHighlight and the static accessors let package code use the painter's state.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.ObjectList;

import java.awt.Color;
import java.awt.Composite;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import y.paint.PaintItem;

/**
 * Paints the paint items of a node or an edge, and a translucent highlight shape over them when
 * highlighting is enabled.
 */
public class ViewPainter {

    Shape highlight;
    private boolean highlightEnabled = true;
    private Color highlightColor = new Color(255, 200, 0);

    public void setHighlight(Shape shape) {
        highlight = shape;
    }

    public Shape getHighlight() {
        return highlight;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    static boolean isHighlightEnabled(ViewPainter painter) {
        return painter.highlightEnabled;
    }

    static Rectangle getHighlightBounds(ViewPainter painter) {
        // Returns an empty rectangle rather than null when no highlight shape is set, so callers
        // can use the result directly.
        return painter.highlight == null ? new Rectangle() : painter.highlight.getBounds();
    }

    /** A drawable that paints the items for a node (or an edge) within the given bounds. */
    public Drawable createDrawable(ObjectList items, Rectangle2D bounds, Node node, Edge edge) {
        return new GraphItemPainter(this, items, bounds, node, edge);
    }

    void paintItem(Graphics2D g, PaintItem item, Node node, Edge edge) {
        // Node and edge are not used here; the item paints itself.
        item.paint(g);
    }

    void paintHighlight(Graphics2D g, Shape shape) {
        Composite old = g.getComposite();
        Color oldColor = g.getColor();
        // Blends the fill over what is already drawn at 40 percent opacity, so the items stay
        // visible beneath it.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
        g.setColor(highlightColor);
        g.fill(shape);
        // Restores the previous composite and color so that later drawing on the same Graphics2D
        // is neither tinted nor translucent.
        g.setComposite(old);
        g.setColor(oldColor);
    }
}

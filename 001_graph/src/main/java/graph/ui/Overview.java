/*
 * Draws a view's graph scaled to fit the component, then tints the part of the world the view
 * currently shows. Scrolling goes through a ViewScroller on the same view, and key presses reach
 * an OverviewKeyHandler.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * A small picture of a view's whole graph with the visible area marked; with the client property
 * "Overview.AllowKeyboardNavigation" set, keys zoom and move the view.
 */
public class Overview extends JComponent {

    final GraphView view;
    private final ViewScroller scroller;

    public Overview(GraphView view) {
        this.view = view;
        this.scroller = new ViewScroller(view);
        setPreferredSize(new Dimension(160, 120));
        // Focusable, so the key listener receives events.
        setFocusable(true);
        addKeyListener(new OverviewKeyHandler(this));
    }

    /** Moves the view's center toward (x, y). */
    public void scrollTo(double x, double y, double share) {
        scroller.scrollTo(x, y, share);
    }

    protected void paintComponent(Graphics g) {
        // Works on a copy of the graphics, so the transforms below don't reach other painting; the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, getWidth(), getHeight());
        Graph graph = view.getGraph();
        Rectangle box = graph == null ? new Rectangle() : graph.getBoundingBox();
        // With no graph or an empty box only the white background is drawn, and no division by a
        // zero width or height happens.
        if (!box.isEmpty()) {
            // Fits the box with a 10% margin: a 160x120 component over a 400x200 box gives
            // min(0.4, 0.6) * 0.9 = 0.36.
            double scale = Math.min(getWidth() / (double) box.width, getHeight() / (double) box.height) * 0.9;
            // The three transforms map the box center onto the component center.
            g2.translate(getWidth() / 2.0, getHeight() / 2.0);
            g2.scale(scale, scale);
            g2.translate(-box.getCenterX(), -box.getCenterY());
            view.getGraphPainter().paintEdges(g2, graph);
            view.getGraphPainter().paintNodes(g2, graph);
            g2.setColor(new Color(0, 0, 255, 60));
            // The visible world area is the view's pixel size divided by its zoom: an 800x600 view
            // at zoom 2 shows 400x300 units around its center.
            double w = view.getWidth() / view.getZoom(), h = view.getHeight() / view.getZoom();
            g2.fill(new Rectangle2D.Double(view.getCenter().getX() - w / 2, view.getCenter().getY() - h / 2, w, h));
        }
        g2.dispose();
    }
}

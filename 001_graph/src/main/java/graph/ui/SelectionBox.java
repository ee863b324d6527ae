/*
 * Keeps a rectangle and a visibility flag. frameSelection fills the rectangle from the selected
 * nodes' bounds through a NodeVisitor, and paint draws it as a translucent blue fill with a dashed
 * outline, but only while visible.
 */
package graph.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/** The rubber band of a rectangular selection. */
public class SelectionBox {

    private final Rectangle2D.Double rect = new Rectangle2D.Double();
    private boolean visible;

    public void setFrame(double x, double y, double width, double height) {
        rect.setFrame(x, y, width, height);
    }

    public Rectangle2D getFrame() {
        // Returns a clone, so changing it does not move the box.
        return (Rectangle2D) rect.clone();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Frames the selected nodes of the graph (grown by the margin) and shows the box; hides it when none is selected. */
    public void frameSelection(SelectionModel graph, double margin) {
        NodeVisitor visitor = new NodeVisitor(graph);
        for (app.reflect.NodeCursor nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            // Each selected node gets the visitor's step, which marks and visits it.
            visitor.stepFor(nc.node()).applyNodeSelection();
        }
        Rectangle2D b = visitor.getBounds();
        // A negative width means no node added bounds, so the box is hidden.
        if (b.getWidth() < 0) {
            setVisible(false);
            return;
        }
        // Grown by the margin on every side: bounds (10, 20, 100, 50) with a margin of 5 give (5,
        // 15, 110, 60).
        setFrame(b.getX() - margin, b.getY() - margin, b.getWidth() + 2 * margin, b.getHeight() + 2 * margin);
        setVisible(true);
    }

    /** A paintable that shows the box even while it is hidden (for previews). */
    public Paintable createPainter() {
        return new SelectionBoundsPainter(this);
    }

    public void paint(Graphics2D g) {
        if (!visible) {
            return;
        }
        Color old = g.getColor();
        Stroke oldStroke = g.getStroke();
        g.setColor(new Color(0, 0, 255, 40));
        g.fill(rect);
        g.setColor(Color.blue);
        // Dashes of 4 units on and 4 off.
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 4f}, 0f));
        g.draw(rect);
        g.setColor(old);
        g.setStroke(oldStroke);
    }

    /** Adds the box to r; an r of negative width counts as empty. */
    public void calcBounds(Rectangle r) {
        // Grown by one pixel on each side so the outline stroke is covered.
        Rectangle own = rect.getBounds();
        own.grow(1, 1);
        // An r with negative width or height is taken as empty and simply set to the box.
        if (r.width < 0 || r.height < 0) {
            r.setBounds(own);
        } else {
            r.add(own);
        }
    }
}

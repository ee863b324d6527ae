/*
 * setView comes first; init then registers this drawable with that view and stores the start
 * point, and clear unregisters it and resets both fields; isActive, paint and getBounds all key
 * off a non-null start.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

/** Shows where a dragged label started while it is dragged. */
public class LabelSnapper implements Drawable {

    private GraphView view;
    private graph.geom.Point start;
    private EdgeLabel label;

    public void setView(GraphView view) {
        this.view = view;
    }

    public void init(graph.geom.Point start, EdgeLabel label) {
        this.start = start;
        this.label = label;
        // Without a view init still stores the point, so isActive turns true although no view
        // draws it.
        if (view != null) {
            view.addDrawable(this);
        }
    }

    public void clear() {
        if (view != null) {
            view.removeDrawable(this);
        }
        start = null;
        label = null;
    }

    public boolean isActive() {
        return start != null;
    }

    public void paint(Graphics2D g) {
        if (start != null) {
            Color old = g.getColor();
            g.setColor(Color.gray);
            // A circle of diameter 6 centered on the start point, in gray, with the previous color
            // put back afterwards.
            g.draw(new Ellipse2D.Double(start.x - 3, start.y - 3, 6, 6));
            g.setColor(old);
        }
    }

    public Rectangle getBounds() {
        // The 8 by 8 box leaves a one-unit margin around the circle for the stroke and the int
        // cast; an empty Rectangle is returned when inactive.
        return start == null ? new Rectangle() : new Rectangle((int) start.x - 4, (int) start.y - 4, 8, 8);
    }
}

/*
 * Collects guide geometry, then paints it in magenta and reports its extent. That geometry is the
 * fixed segment, if there is one, plus a polyline through the added points in the order they were
 * added.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import graph.geom.Point;

/** A guide shown while snapping: an optional segment and the points it connects. */
public class SnapGuide implements Drawable {

    private final Line2D.Double segment;
    private final List points = new ArrayList();

    public SnapGuide() {
        segment = null;
    }

    public SnapGuide(double x1, double y1, double x2, double y2) {
        segment = new Line2D.Double(x1, y1, x2, y2);
    }

    public void add(Point p) {
        points.add(p);
    }

    public List getPoints() {
        // Returns a copy, so adding to the returned list does not change the guide.
        return new ArrayList(points);
    }

    public void paint(Graphics2D g) {
        Color old = g.getColor();
        g.setColor(Color.magenta);
        if (segment != null) {
            g.draw(segment);
        }
        // Draws a line between each pair of neighbouring points, so fewer than two points draw
        // nothing here.
        for (int i = 0; i + 1 < points.size(); i++) {
            Point a = (Point) points.get(i), b = (Point) points.get(i + 1);
            g.draw(new Line2D.Double(a.x, a.y, b.x, b.y));
        }
        g.setColor(old);
    }

    public Rectangle getBounds() {
        // Starts from the segment's bounds or, without a segment, from the first point as an empty
        // rectangle. With neither, the result is an empty rectangle at the origin. Points (0, 0)
        // and (10, 5) alone give the rectangle at (0, 0) of size 10 by 5.
        Rectangle r = segment == null ? null : segment.getBounds();
        for (Object o : points) {
            Point p = (Point) o;
            if (r == null) {
                r = new Rectangle((int) p.x, (int) p.y, 0, 0);
            } else {
                r.add(p.x, p.y);
            }
        }
        return r == null ? new Rectangle() : r;
    }
}

/*
 * Immutable segment between two points, with its length and a crossing test that returns a shared
 * point or null.
 */
package graph.geom;

/** A line segment between two points. */
public class Segment {

    private final Point start;
    private final Point end;

    public Segment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    public double length() {
        return Point.distance(start, end);
    }

    /** The crossing point of two segments, or null if they do not meet. */
    public static Point intersection(Segment a, Segment b) {
        double x1 = a.start.x, y1 = a.start.y, x2 = a.end.x, y2 = a.end.y;
        double x3 = b.start.x, y3 = b.start.y, x4 = b.end.x, y4 = b.end.y;
        // den is the cross product of the two directions; zero means parallel or collinear, where
        // the parametric formula below cannot divide.
        double den = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (den == 0) {
            // For parallel lines this reports a touch only when they are collinear and
            // overlapping; then the first of a's endpoints that lies on b is returned, or else b's
            // start, which then lies on a.
            if (java.awt.geom.Line2D.linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4)) {
                // collinear and overlapping: any shared point will do
                if (java.awt.geom.Line2D.ptSegDist(x3, y3, x4, y4, x1, y1) == 0) {
                    return a.start;
                }
                if (java.awt.geom.Line2D.ptSegDist(x3, y3, x4, y4, x2, y2) == 0) {
                    return a.end;
                }
                return b.start;
            }
            return null;
        }
        double t = ((x1 - x3) * (y3 - y4) - (y1 - y3) * (x3 - x4)) / den;
        double u = ((x1 - x3) * (y1 - y2) - (y1 - y3) * (x1 - x2)) / den;
        // t and u are the positions along a and b and must both lie in [0, 1]; (0,0)-(2,2) and
        // (0,2)-(2,0) give den -8, t = u = 0.5 and the point (1, 1).
        if (t < 0 || t > 1 || u < 0 || u > 1) {
            return null;
        }
        return new Point(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
    }
}

/*
 * Immutable point with public final coordinates, Euclidean distance and value equality: two points
 * are equal when both coordinates match exactly.
 */
package graph.geom;

/** An immutable point in world coordinates. */
public class Point {

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    public double distanceTo(Point other) {
        return distance(this, other);
    }

    public boolean equals(Object o) {
        // Only instanceof Point is checked, so a Position and a GraphPoint at the same coordinates
        // compare equal.
        if (!(o instanceof Point)) {
            return false;
        }
        Point p = (Point) o;
        return p.x == x && p.y == y;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}

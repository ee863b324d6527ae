/*
 * Immutable axis-parallel rectangle given by its upper-left corner and size, with containment and
 * overlap tests that count the edges as inside.
 */
package graph.geom;

/** An axis-parallel rectangle: upper-left corner, width and height. */
public class Rect {

    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public Rect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Point getLocation() {
        return new Point(x, y);
    }

    public boolean contains(Point p) {
        // Edges count as inside: in Rect(0, 0, 10, 5) the point (10, 5) is contained.
        return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
    }

    public static boolean intersects(Rect a, Rect b) {
        // Closed on all sides, so rectangles that only share an edge or a corner still intersect;
        // (0, 0, 10, 10) and (10, 10, 5, 5) meet at (10, 10).
        return a.x <= b.x + b.width && b.x <= a.x + a.width && a.y <= b.y + b.height && b.y <= a.y + a.height;
    }

    public String toString() {
        return "Rect(" + x + ", " + y + ", " + width + ", " + height + ")";
    }
}

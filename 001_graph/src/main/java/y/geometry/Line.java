/*
 * Immutable description of a line given by the points (x1, y1) and (x2, y2).
 */
package y.geometry;

/** A line through two points. */
public class Line {

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public Line(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public double getX1() {
        return x1;
    }

    public double getY1() {
        return y1;
    }

    public double getX2() {
        return x2;
    }

    public double getY2() {
        return y2;
    }

    public boolean isHorizontal() {
        // Exact comparison: y values of 1.0 and 1.0000001 count as not horizontal, and a line
        // whose two points coincide counts as horizontal.
        return y1 == y2;
    }
}

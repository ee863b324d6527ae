/*
 * Plain x/y point whose two coordinates are overwritten together by setLocation.
 */
package graph.util;

/** A point that can be moved. */
public class MutablePoint implements ReadablePoint {

    private double x;
    private double y;

    public MutablePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

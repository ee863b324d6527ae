/*
 * Holds an immutable displacement as an x and y offset, set once by the constructor and read back
 * through getters.
 */
package graph.geom;

/** A displacement. */
public class Delta {

    private final double dx;
    private final double dy;

    public Delta(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }

    public String toString() {
        return "Delta(" + dx + ", " + dy + ")";
    }
}

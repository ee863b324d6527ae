/*
 * Static factory for MutablePoint; the no-argument form returns a new point at the origin (0, 0).
 */
package graph.util;

/** Factory for points. */
public final class Points {

    private Points() {
    }

    public static MutablePoint create() {
        return new MutablePoint(0, 0);
    }

    public static MutablePoint create(double x, double y) {
        return new MutablePoint(x, y);
    }
}

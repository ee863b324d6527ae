/*
 * A Point subtype for world positions, with a shared ORIGIN at (0, 0).
 */
package graph.geom;

/** A position in world coordinates. */
public class Position extends Point {

    public static final Position ORIGIN = new Position(0, 0);

    public Position(double x, double y) {
        super(x, y);
    }
}

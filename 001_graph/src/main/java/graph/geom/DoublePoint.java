/*
 * A Point subtype that adds nothing and passes its coordinates straight to Point.
 */
package graph.geom;

/** A point with double coordinates (grid origins and snapped positions). */
public class DoublePoint extends Point {

    public DoublePoint(double x, double y) {
        super(x, y);
    }
}

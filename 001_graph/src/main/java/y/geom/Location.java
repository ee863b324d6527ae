/*
 * World-coordinate point type that adds nothing to graph.geom.Point beyond its name.
 */
package y.geom;

/** A location in world coordinates. */
public class Location extends graph.geom.Point {

    public Location(double x, double y) {
        super(x, y);
    }
}

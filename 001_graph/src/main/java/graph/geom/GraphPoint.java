/*
 * A Point subtype with a shared ORIGIN constant at (0, 0).
 */
package graph.geom;

/** A point of a graph's drawing. */
public class GraphPoint extends Point {

    public static final GraphPoint ORIGIN = new GraphPoint(0, 0);

    public GraphPoint(double x, double y) {
        super(x, y);
    }
}

/*
 * Read-only access to a point's x and y coordinates.
 */
package graph.util;

/** A point that can be read. */
public interface ReadablePoint {

    double getX();

    double getY();
}

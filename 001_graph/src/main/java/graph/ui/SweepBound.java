/*
 * An immutable sweep entry, ordered only by its coordinate.
 */
package graph.ui;

import app.reflect.Node;

/** A bound in a sweep: a coordinate and the node whose interval starts there (null for open space). */
class SweepBound implements Comparable {

    final double coordinate;
    final Node node;
    final Object data;

    SweepBound(double coordinate, Node node, Object data) {
        this.coordinate = coordinate;
        this.node = node;
        this.data = data;
    }

    public int compareTo(Object o) {
        // Bounds at equal coordinates compare as equal whatever their node or data. Comparing with
        // anything that is not a SweepBound throws ClassCastException.
        return Double.compare(coordinate, ((SweepBound) o).coordinate);
    }

    public String toString() {
        return "SweepBound(" + coordinate + ", " + node + ")";
    }
}

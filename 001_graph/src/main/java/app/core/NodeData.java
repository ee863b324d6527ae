/*
 * Immutable carrier of a node's x and y position, handed to Kernel.createConstraint as source or
 * target data.
 */
package app.core;

/** What is known of a node when constraints are made: its position. */
public class NodeData {

    private final double x;
    private final double y;

    public NodeData(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}

/*
 * Holds a port's realizer and its labels, and hit-tests a point against the port's absolute
 * position.
 */
package graph.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A port of a node: a point relative to the node's center where edges may attach. */
public class NodePort extends Port {

    /**
     * Null until package code sets it; while it is null, contains always answers false.
     */
    EdgeRealizer realizer;
    final List labels = new ArrayList();

    public NodePort() {
    }

    public NodePort(double x, double y) {
        super(x, y);
    }

    /** The node realizer holding this port. */
    public EdgeRealizer getRealizer() {
        return realizer;
    }

    public void addLabel(NodeLabel label) {
        labels.add(label);
    }

    public Collection getLabels() {
        // Returns a fresh list, so changes to it don't reach the port.
        return new ArrayList(labels);
    }

    public boolean contains(double px, double py) {
        // A hit is any point within 3 units on both axes: with the port at (100, 50), the point
        // (103, 47) hits and (104, 50) does not.
        return realizer != null && Math.abs(px - getAbsoluteX(realizer)) <= 3 && Math.abs(py - getAbsoluteY(realizer)) <= 3;
    }
}

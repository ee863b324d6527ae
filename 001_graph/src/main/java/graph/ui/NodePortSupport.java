/*
 * Gives package code a static route to a port's labels, which come back as a copy.
 */
package graph.ui;

import java.util.Collection;

/** Helpers for node ports. */
final class NodePortSupport {

    private NodePortSupport() {
    }

    /** The labels of the port. */
    static Collection getLabels(NodePort port) {
        return port.getLabels();
    }
}

/*
 * advance returns true while node.graph() is non-null and false once the node belongs to no graph.
 */
package graph.ui;

import app.reflect.Node;

/** Checks that a node of an incremental scan is still in its graph. */
class NodeCheckStep {

    private final ItemCollection collection;
    private final Node node;

    NodeCheckStep(ItemCollection collection, Node node) {
        this.collection = collection;
        this.node = node;
    }

    boolean advance() {
        return node.graph() != null;
    }
}

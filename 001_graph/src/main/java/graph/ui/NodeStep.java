/*
 * Adds its node to the collection's queue at most once.
 */
package graph.ui;

import app.reflect.Node;

/** Queues a node of an incremental scan; done once the queue took it. */
class NodeStep {

    private final ItemCollection collection;
    private final Node node;

    NodeStep(ItemCollection collection, Node node) {
        this.collection = collection;
        this.node = node;
    }

    boolean advance() {
        // The contains check keeps duplicates out, so repeated advances leave one entry; the step
        // always reports done.
        if (!collection.queue.contains(node)) {
            collection.queue.add(node);
        }
        return true;
    }
}

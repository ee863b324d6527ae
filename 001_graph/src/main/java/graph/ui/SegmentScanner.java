/*
 * Works through a list of nodes, resuming across calls and handling them while the collection's
 * queue is empty. Each node gets a node step and a node check step in the collection's task list.
 * Steps that finish at once are removed again.
 */
package graph.ui;

import java.util.ArrayList;

final class SegmentScanner implements Stepper {

    private final ArrayList items;
    /**
     * Next item to handle; kept between calls so each call resumes where the last one stopped.
     */
    private int index;
    private final ItemCollection collection;

    SegmentScanner(ItemCollection collection, ArrayList items) {
        this.collection = collection;
        this.items = items;
    }

    /*
     * Schedules steps for the remaining items while the queue stays empty.
     * Reports completion once every item is handled and nothing is left pending.
     */
    public boolean advance() {
        boolean triggered = EdgeRealizer.controlFlag;
        boolean pending = false;
        int size = items.size();
        int state;
        while (true) {
            if (index < size) {
                state = collection.queue.isEmpty() ? 1 : 0;
                if (triggered) {
                    break;
                }
                if (state != 0) {
                    app.reflect.Node node = (app.reflect.Node) items.get(index);
                    NodeStep order = new NodeStep(collection, node);
                    collection.tasks.add(order);
                    // pending is reset on each call and ends up describing only the most recent
                    // item's steps.
                    pending = true;
                    NodeCheckStep done = new NodeCheckStep(collection, node);
                    int mark = collection.tasks.size();
                    collection.tasks.add(done);
                    // The check step runs once right away; if it finishes it is taken out by its
                    // recorded position, and the node step is tried only while the queue is still
                    // empty.
                    if (done.advance()) {
                        collection.tasks.remove(mark);
                        if (collection.queue.isEmpty() && order.advance()) {
                            collection.tasks.remove(collection.tasks.size() - 1);
                            pending = false;
                        }
                    }
                    index++;
                    if (!triggered) {
                        continue;
                    }
                }
            }
            state = index;
            break;
        }
        // Example: three items, an empty queue and steps that finish at once bring index to 3 with
        // pending false, so true. An empty list gives true at once; a non-empty queue with items
        // left gives false.
        return state > size - 1 && !pending;
    }
}

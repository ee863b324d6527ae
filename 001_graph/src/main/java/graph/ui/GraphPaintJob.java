/*
 * Drives a GroupingIterator over the hierarchy and, after each of its steps, steps every queued
 * painter, dropping those that report done; nodes reach painted as NodePaintTask and
 * GroupPaintTask add them.
 */
package graph.ui;

import graph.ui.grouping.GroupingSupport;

import java.util.ArrayList;
import java.util.List;

/** Paints the nodes of a grouped graph in steps: members, then their group. */
class GraphPaintJob {

    final GroupingSupport hierarchy;
    final Object rootNode;
    final List pendingUpdates = new ArrayList();
    final List painters = new ArrayList();
    final List painted = new ArrayList();

    GraphPaintJob(GroupingSupport hierarchy, Object rootNode) {
        this.hierarchy = hierarchy;
        this.rootNode = rootNode;
    }

    /** Runs the job to its end; returns the nodes in the order they were painted. */
    List run() {
        IncrementalTask task = new GroupingIterator(this);
        // When the iterator's step returns true the loop ends, so painters it queued in that last
        // step are not stepped.
        while (!task.step()) {
            // Walking backwards lets remove(i) drop a finished painter without shifting entries
            // still to visit; every entry must be a NodePaintTask or a GroupPaintTask, or the cast
            // throws ClassCastException.
            for (int i = painters.size() - 1; i >= 0; i--) {
                Object p = painters.get(i);
                boolean done = p instanceof NodePaintTask ? ((NodePaintTask) p).step() : ((GroupPaintTask) p).step();
                if (done) {
                    painters.remove(i);
                }
            }
        }
        return painted;
    }
}

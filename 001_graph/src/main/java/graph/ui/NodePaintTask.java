/*
 * Appends its node to the job's painted list in a single step and reports done; unlike
 * GroupPaintTask it doesn't skip nodes already there.
 */
package graph.ui;

import app.reflect.Node;

/** Paints one node of a paint job. */
class NodePaintTask {

    private final GraphPaintJob job;
    private final Node node;

    NodePaintTask(GraphPaintJob job, Node node) {
        this.job = job;
        this.node = node;
    }

    boolean step() {
        job.painted.add(node);
        return true;
    }
}

/*
 * Holds the shared state of a walk along edges: processed edges, visited node indexes and two
 * lists of pending work. traverse marks the start node and then runs two step objects to
 * completion, an edge iterator and a node edge step, both given this traversal. Between steps any
 * pending entries are thrown away.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.Node;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Traverses a graph along edges: from each processed node its edges are followed; visited marks
 * node indexes; while updates are pending, steps wait.
 */
class EdgeTraversal {

    final List pendingUpdates = new ArrayList();
    final List pending = new ArrayList();
    final BitSet visited = new BitSet();
    final List processed = new ArrayList();

    /** Follows one edge: the edge is recorded and its target visited. */
    void processEdge(Edge edge) {
        processed.add(edge);
        // Only the target is marked, by its index.
        visited.set(edge.target().index());
    }

    /** Runs the edge steps of a node until they are done. */
    void traverse(Node start) {
        // The start is marked first so that the steps see it as visited.
        visited.set(start.index());
        IncrementalTask task = new EdgeIterator(this, start);
        // step returns true when done; the loop runs until then.
        while (!task.step()) {
            if (!pendingUpdates.isEmpty()) {
                pendingUpdates.clear();
            }
        }
        TraversalStep step = new NodeEdgeStep(this, start);
        while (!step.advance()) {
            if (!pending.isEmpty()) {
                pending.clear();
            }
        }
    }
}

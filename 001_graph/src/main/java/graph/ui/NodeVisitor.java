/*
 * Grows one rectangle by each visited node's realizer bounds, and answers visited state from a bit
 * set keyed by node index.
 */
package graph.ui;

import java.awt.geom.Rectangle2D;
import java.util.BitSet;

import app.reflect.Node;

/** Visits nodes of a graph, marks their indexes and collects the union of their bounds. */
class NodeVisitor implements app.tree.NodeVisitor {

    final BitSet current = new BitSet();
    private final VisualGraph graph;
    /**
     * Width and height start at -1, so the rectangle counts as empty until bounds are added.
     */
    private final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);

    NodeVisitor(VisualGraph graph) {
        this.graph = graph;
    }

    public void visit(Node node) {
        graph.getRealizer(node).calculateBounds(bounds);
    }

    /** A step that marks and visits one node. */
    VisitStep stepFor(Node node) {
        return new SelectionBoundsUpdater(this, node);
    }

    boolean isVisited(Node node) {
        // True when the bit at the node's index is set in the shared bit set.
        return current.get(node.index());
    }

    /** The bounds of the nodes visited; empty (negative width) before any. */
    Rectangle2D getBounds() {
        // Hands out a clone, so later visits don't change a rectangle a caller already holds.
        return (Rectangle2D) bounds.clone();
    }
}

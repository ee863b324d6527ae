/*
 * Lazily started tree-walk cursor: the first ok, next or current call starts it, and after that
 * the subclass's advance moves currentEdge and currentNode and sets valid.
 */
package app.tree;

import app.reflect.Edge;
import app.reflect.Node;

/**
 * A cursor over the descendants of a tree node that yields their actual nodes. Subclasses pick
 * the order by their first and next edges and by advance. The cursor walks the tree by its edges:
 * currentEdge is the next edge to take, pendingEdge the edge to climb back to, endEdge the edge
 * into the start node, where the walk ends.
 */
abstract class AbstractNodeCursor {

    Edge currentEdge;
    Edge pendingEdge;
    final Edge endEdge;
    Node currentNode;
    boolean valid;
    private boolean started;

    AbstractNodeCursor(TreeGraphView view, Node start) {
        // The start node's first in edge marks where the walk ends; for a node without in edges
        // this is null.
        this.endEdge = start.firstInEdge();
        this.pendingEdge = endEdge;
    }

    abstract Edge firstEdge(Node node);

    abstract Edge nextEdge(Edge current);

    abstract void advance();

    private void ensureStarted() {
        if (!started) {
            started = true;
            // Subclasses must set currentEdge before the first call; while it is null the cursor
            // is empty and current returns null.
            if (currentEdge == null) {
                valid = false;
                currentNode = null;
            } else {
                advance();
            }
        }
    }

    public boolean ok() {
        ensureStarted();
        return valid;
    }

    public void next() {
        ensureStarted();
        // Once the walk has ended, further next calls do nothing instead of calling advance again.
        if (valid) {
            advance();
        }
    }

    public Object current() {
        ensureStarted();
        return currentNode;
    }

    public Node node() {
        return (Node) current();
    }
}

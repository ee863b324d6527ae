/*
 * An ObjectList of nodes with typed first and last accessors that return null when empty, and a
 * cursor() that gives a NodeCursor over a snapshot of the items.
 */
package app.reflect;

import java.util.Collection;

/** A list of nodes. */
public class NodeList extends ObjectList {

    public NodeList() {
    }

    public NodeList(Node node) {
        super(node);
    }

    public NodeList(Cursor nodes) {
        super(nodes);
    }

    public NodeList(Collection nodes) {
        super(nodes);
    }

    public Node firstNode() {
        return (Node) first();
    }

    public Node lastNode() {
        return (Node) last();
    }

    public NodeCursor nodes() {
        return new NodeCursor(items);
    }

    public Cursor cursor() {
        return nodes();
    }
}

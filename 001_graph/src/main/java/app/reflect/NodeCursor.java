/*
 * Snapshot cursor over nodes whose current() is narrowed to return Node.
 */
package app.reflect;

import java.util.List;

/** Cursor over nodes. */
public class NodeCursor extends ObjectList.ItemCursor {

    public NodeCursor(List nodes) {
        super(nodes);
    }

    public Node current() {
        return (Node) super.current();
    }
}

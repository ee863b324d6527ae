/*
 * Snapshot cursor over edges that adds edge(), which casts the current element to Edge.
 */
package app.reflect;

import java.util.List;

/** Cursor over edges. */
public class EdgeCursor extends ObjectList.ItemCursor {

    public EdgeCursor(List edges) {
        super(edges);
    }

    public Edge edge() {
        return (Edge) current();
    }
}

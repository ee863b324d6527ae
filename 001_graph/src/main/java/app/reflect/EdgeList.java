/*
 * An ObjectList of edges whose cursor() returns an EdgeCursor over a snapshot; firstEdge is null
 * when the list is empty.
 */
package app.reflect;

/** A list of edges. */
public class EdgeList extends ObjectList {

    public EdgeList() {
    }

    public EdgeList(Cursor edges) {
        super(edges);
    }

    public Edge firstEdge() {
        return (Edge) first();
    }

    public EdgeCursor edges() {
        return new EdgeCursor(items);
    }

    public Cursor cursor() {
        return edges();
    }
}

/*
 * Gives elements reached through a cursor a link back to their owning graph item, which package
 * code sets.
 */
package graph.ui;

/** An element that belongs to a graph item and is reached through the item's cursor (bends). */
public class CursorElement {

    /**
     * Null until code in this package assigns it.
     */
    GraphItem owner;

    /** The item this element belongs to. */
    public GraphItem getOwner() {
        return owner;
    }
}

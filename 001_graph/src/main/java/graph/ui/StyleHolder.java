/*
 * Ties one graph item to a style set. Package code reads and replaces the set through the static
 * accessors, and refresh marks the item dirty so it repaints.
 */
package graph.ui;

/** Holds the style set applied to a graph item; refreshing repaints the item. */
public class StyleHolder {

    private final GraphItem item;
    private StyleSet styleSet;

    public StyleHolder(GraphItem item) {
        this.item = item;
    }

    public GraphItem getItem() {
        return item;
    }

    /** The name of the style set applied, or null. */
    public String getStyleName() {
        return styleSet == null ? null : styleSet.name;
    }

    static StyleSet getStyleSet(StyleHolder holder) {
        return holder.styleSet;
    }

    /**
     * Only stores the set. The item is not marked dirty until refresh is called.
     */
    static void setStyleSet(StyleHolder holder, StyleSet set) {
        holder.styleSet = set;
    }

    /** The style set changed: the item repaints. */
    public void refresh() {
        // A holder without an item does nothing on refresh.
        if (item != null) {
            item.setDirty(true);
        }
    }
}

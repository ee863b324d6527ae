/*
 * Orders candidate nodes by distance, placing unselected entries before selected ones on a tie.
 */
package graph.ui;

class SortedEntry implements Comparable {

    final double distance;
    final app.reflect.Node point;
    final boolean selected;
    final double sortKey;
    final double extent;

    public SortedEntry(double distance, app.reflect.Node point, boolean selected, double sortKey, double extent) {
        this.distance = distance;
        this.point = point;
        this.selected = selected;
        this.sortKey = sortKey;
        this.extent = extent;
    }

    public int compareTo(Object other) {
        SortedEntry entry = (SortedEntry) other;
        int cmp = graph.util.SortUtil.compare(distance, entry.distance);
        if (cmp != 0) {
            return cmp;
        }
        // Only distance and selected take part in ordering; point, sortKey and extent are never
        // compared. Equal distances with selected true and false put the unselected entry first,
        // and two entries with equal distance and equal selected compare as 0.
        if (selected == entry.selected) {
            return 0;
        }
        return selected ? 1 : -1;
    }
}

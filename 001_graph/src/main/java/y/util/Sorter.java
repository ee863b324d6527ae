/*
 * Sorts a list by passing it and the comparator unchanged to graph.util.SortUtil.sort and returns
 * nothing.
 */
package y.util;

import java.util.Comparator;
import java.util.List;

/** Sorting of lists (natural order when no comparator is given). */
public final class Sorter {

    private Sorter() {
    }

    public static void sort(List list, Comparator comparator) {
        graph.util.SortUtil.sort(list, comparator);
    }
}

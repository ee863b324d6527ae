/*
 * Static sorting and comparison helpers.
 */
package graph.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Sorting helpers. */
public final class SortUtil {

    private SortUtil() {
    }

    /** Sorts the list stably, by natural order when the comparator is null. */
    public static void sort(List list, Comparator comparator) {
        // Collections.sort sorts in place and is stable; a null comparator means natural order.
        Collections.sort(list, comparator);
    }

    public static int compare(double a, double b) {
        // Double.compare ranks NaN above every other value and -0.0 below 0.0.
        return Double.compare(a, b);
    }
}

/*
 * Chains two iterators: the one chosen as first is drained before the second is read, and the flag
 * only decides which is which.
 */
package graph.ui;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates two iterators one after the other; the first one first unless swapped. */
class CombinedIterator implements Iterator {

    private final Iterator first;
    private final Iterator second;

    CombinedIterator(Iterator a, Iterator b, boolean aFirst) {
        this.first = aFirst ? a : b;
        this.second = aFirst ? b : a;
    }

    public boolean hasNext() {
        return first.hasNext() || second.hasNext();
    }

    public Object next() {
        // Asking the first iterator each time means items it gains later are still returned before
        // the second's.
        if (first.hasNext()) {
            return first.next();
        }
        if (second.hasNext()) {
            return second.next();
        }
        throw new NoSuchElementException();
    }
}

/*
 * Wraps an iterator and yields only the elements the filter accepts, keeping the next accepted
 * element fetched in advance.
 */
package graph.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import y.util.Filter;

/** Iterates the elements of another iterator that a filter accepts. */
public class FilterIterator implements Iterator {

    private final Iterator source;
    private final Filter filter;
    private Object next;
    private boolean hasNext;

    public FilterIterator(Iterator source, Filter filter) {
        this.source = source;
        this.filter = filter;
        // Looks ahead at once, so the filter already runs on source elements during construction.
        advance();
    }

    private void advance() {
        // Reset first so that an exhausted source leaves hasNext false.
        hasNext = false;
        while (source.hasNext()) {
            Object o = source.next();
            if (filter.accept(o)) {
                next = o;
                hasNext = true;
                return;
            }
        }
    }

    public boolean hasNext() {
        return hasNext;
    }

    public Object next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        Object o = next;
        // The next match is fetched before this one is returned, so the filter runs one element
        // ahead of the caller.
        advance();
        return o;
    }
}

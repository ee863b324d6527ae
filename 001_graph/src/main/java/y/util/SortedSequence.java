/*
 * Keeps values in a doubly linked list of cells in ascending order, by the comparator or, when it
 * is null, by the values' own compareTo. add finds a place with findCell and links the new cell
 * either as head or through insertAt, and removeRange unlinks a run of cells; every insert and
 * remove keeps size in step.
 */
package y.util;

import java.util.Comparator;

/**
 * A sequence kept in ascending order (natural order or the given comparator). Cells stay valid
 * while other cells are inserted or removed.
 */
public class SortedSequence {

    /**
     * Null selects natural order, where values must implement Comparable or the cast throws
     * ClassCastException.
     */
    private final Comparator comparator;
    private ListCell head;
    private int size;

    public SortedSequence() {
        this(null);
    }

    public SortedSequence(Comparator comparator) {
        this.comparator = comparator;
    }

    private int compare(Object a, Object b) {
        return comparator != null ? comparator.compare(a, b) : ((Comparable) a).compareTo(b);
    }

    /** Inserts the value at its sorted place (after equal values) and returns its cell. */
    public ListCell add(Object value) {
        ListCell after = findCell(value);
        // Null means the sequence is empty or every value is greater, so the new cell becomes the
        // head. Example: in 1, 3 adding 0 goes first, adding 2 goes after 1, and adding 3 goes
        // after the old 3.
        if (after == null) {
            ListCell cell = new ListCell(value);
            cell.next = head;
            if (head != null) {
                head.prev = cell;
            }
            head = cell;
            size++;
            return cell;
        }
        return insertAt(after, value);
    }

    /** The last cell whose value is not greater than the given value, or null if there is none. */
    public ListCell findCell(Object value) {
        ListCell found = null;
        // The scan stops at the first greater value, so the last cell kept is the insertion point;
        // cost grows linearly with size.
        for (ListCell c = head; c != null && compare(c.value, value) <= 0; c = c.next) {
            found = c;
        }
        return found;
    }

    /** Inserts the value right after the given cell (the caller keeps the order) and returns its cell. */
    public ListCell insertAt(ListCell cell, Object value) {
        ListCell n = new ListCell(value);
        n.prev = cell;
        n.next = cell.next;
        if (cell.next != null) {
            cell.next.prev = n;
        }
        cell.next = n;
        size++;
        return n;
    }

    /** Removes the cells from first to last, both included. */
    public void removeRange(ListCell first, ListCell last) {
        ListCell before = first.prev;
        ListCell after = last.next;
        // Counts the removed cells by walking from first up to last.next, so last must be first or
        // follow it.
        for (ListCell c = first; c != after; c = c.next) {
            size--;
        }
        // No cell before first means first was the head.
        if (before == null) {
            head = after;
        } else {
            before.next = after;
        }
        if (after != null) {
            after.prev = before;
        }
    }

    public ListCell firstCell() {
        return head;
    }

    public int size() {
        return size;
    }
}

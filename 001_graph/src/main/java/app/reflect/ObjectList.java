/*
 * Wraps an ArrayList with list-, deque- and stack-style methods and hands out ItemCursor
 * instances. Each cursor copies the items to an array when it is made, so it does not see later
 * list changes. Subclasses reach the same items field to build typed cursors.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ordered list of objects that hands out cursors. Cursors work on a snapshot, so the list may
 * change while one is in use.
 */
public class ObjectList {

    final List items = new ArrayList();

    public ObjectList() {
    }

    public ObjectList(Object first) {
        items.add(first);
    }

    public ObjectList(Cursor cursor) {
        // toFirst runs first, so the whole source is copied whatever position the cursor had, and
        // the cursor is left past its end.
        for (cursor.toFirst(); cursor.ok(); cursor.next()) {
            items.add(cursor.current());
        }
    }

    public ObjectList(Collection values) {
        items.addAll(values);
    }

    public boolean add(Object value) {
        return items.add(value);
    }

    public void addLast(Object value) {
        items.add(value);
    }

    public void addFirst(Object value) {
        items.add(0, value);
    }

    /** Stack use: appends at the end. */
    public void append(Object value) {
        items.add(value);
    }

    /** Stack use: removes and returns the last element, or null when empty. */
    public Object pop() {
        // Empty returns null, so a stored null and an empty stack look the same to the caller.
        return items.isEmpty() ? null : items.remove(items.size() - 1);
    }

    public boolean remove(Object value) {
        // Removes only the first equal element and reports whether one was found.
        return items.remove(value);
    }

    public Object get(int index) {
        return items.get(index);
    }

    public Object first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public Object last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean contains(Object value) {
        return items.contains(value);
    }

    public void clear() {
        items.clear();
    }

    public Object[] toArray(Object[] target) {
        return items.toArray(target);
    }

    public Object[] toArray() {
        return items.toArray();
    }

    public java.util.Iterator iterator() {
        // Iterates a copy, so Iterator.remove does not change this list.
        return new ArrayList(items).iterator();
    }

    public Cursor cursor() {
        return new ItemCursor(items);
    }

    public String toString() {
        return items.toString();
    }

    /** Cursor over a snapshot of a list. */
    public static class ItemCursor implements Cursor {
        private final Object[] values;
        /**
         * Starts at 0, so a new cursor already stands on the first element without a call to
         * toFirst.
         */
        private int index;

        public ItemCursor(List values) {
            this.values = values.toArray();
        }

        public boolean ok() {
            // Both -1 (after prev on the first element) and length lie off the sequence.
            return index >= 0 && index < values.length;
        }

        public void next() {
            index++;
        }

        public void prev() {
            index--;
        }

        public Object current() {
            if (!ok()) {
                throw new IllegalStateException("cursor is not on an element");
            }
            return values[index];
        }

        public int size() {
            return values.length;
        }

        public void toFirst() {
            index = 0;
        }

        public void toLast() {
            index = values.length - 1;
        }

        public void cyclicNext() {
            // Wraps by modulo instead of calling next: with 3 elements, index 2 goes to 0. An
            // empty snapshot keeps index 0, which is not ok.
            index = values.length == 0 ? 0 : (index + 1) % values.length;
        }

        public void cyclicPrev() {
            // Adding length before the modulo keeps the result nonnegative: index 0 of 3 gives
            // (0-1+3)%3 = 2.
            index = values.length == 0 ? 0 : (index - 1 + values.length) % values.length;
        }

        public Node node() {
            return (Node) current();
        }
    }
}

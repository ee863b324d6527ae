/*
 * Cell of a doubly linked list. The constructor and the links are package-private, so only y.util
 * code can create cells and splice them; public code can only read and walk them.
 */
package y.util;

/** A cell of a doubly linked sequence. */
public class ListCell {

    Object value;
    ListCell prev;
    ListCell next;

    ListCell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public ListCell next() {
        return next;
    }

    public ListCell previous() {
        return prev;
    }
}

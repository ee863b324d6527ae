/*
 * Defines the cursor protocol over graph elements and builds wrap-around moves, node casting and
 * the synonym methods on top of ok, next, prev, current, toFirst and toLast.
 */
package app.reflect;

/**
 * A position in a sequence of graph elements. The method families (ok/next, hasCurrent/advance,
 * hasMore/moveNext, current/getValue) are synonyms kept for the different callers.
 */
public interface Cursor {

    boolean ok();

    void next();

    void prev();

    Object current();

    int size();

    void toFirst();

    void toLast();

    /** Moves forward, wrapping to the first element after the last. */
    default void cyclicNext() {
        next();
        // Past the last element ok() turns false, so the cursor jumps to the first; on an empty
        // sequence it stays not ok.
        if (!ok()) {
            toFirst();
        }
    }

    /** Moves backward, wrapping to the last element before the first. */
    default void cyclicPrev() {
        prev();
        if (!ok()) {
            toLast();
        }
    }

    /** The current element as a node. */
    default Node node() {
        return (Node) current();
    }

    default boolean hasCurrent() {
        return ok();
    }

    default void advance() {
        next();
    }

    default boolean hasMore() {
        return ok();
    }

    default void moveNext() {
        next();
    }

    default Object getValue() {
        return current();
    }
}

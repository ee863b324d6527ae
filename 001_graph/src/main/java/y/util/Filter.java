/*
 * Predicate over arbitrary objects; FilterIterator uses it to skip elements.
 */
package y.util;

/** Accepts or rejects objects. */
public interface Filter {

    boolean accept(Object o);
}

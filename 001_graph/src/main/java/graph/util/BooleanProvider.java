/*
 * Callback that yields a boolean for any item passed to it.
 */
package graph.util;

/** Gives a boolean for an item (a node, a bend...). */
public interface BooleanProvider {

    boolean getBool(Object item);
}

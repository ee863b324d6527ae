/*
 * Single-method step contract that reports a boolean back to its caller.
 */
package graph.ui;

/** One step of a node visit. */
interface VisitStep {

    boolean applyNodeSelection();
}

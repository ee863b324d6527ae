/*
 * Single-method contract for one traversal step; its boolean goes back to whoever drives the step.
 */
package graph.ui;

/** A step of an edge traversal; advance returns true when the step is done. */
interface TraversalStep {

    boolean advance();
}

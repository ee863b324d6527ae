/*
 * Callers call step repeatedly until it returns true, as GraphPaintJob does with its
 * GroupingIterator.
 */
package graph.ui;

/** Work done in steps; step returns true when the task is done. */
interface IncrementalTask {

    boolean step();
}

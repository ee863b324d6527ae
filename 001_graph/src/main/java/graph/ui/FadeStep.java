/*
 * Declares one operation: making the target of a fade transparent.
 */
package graph.ui;

/** A step of a fade: makes its target transparent. */
interface FadeStep {

    void makeTransparent();
}

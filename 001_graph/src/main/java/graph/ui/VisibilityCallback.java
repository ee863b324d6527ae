/*
 * Two-call contract for hiding an item and showing it again.
 */
package graph.ui;

/** Hides and shows an item again. */
interface VisibilityCallback {

    void hide();

    void show();
}

/*
 * Declares one step that a realizer configuration runs on a realizer.
 */
package graph.ui;

/** Realizer configuration entry: sets the bounds of a realizer when its configuration is applied. */
public interface BoundsProvider {

    void apply(Realizer realizer);
}

/*
 * MultiRealizer subclass that copies itself through its copy constructor, so createCopy returns a
 * CompositeRealizer built from this one.
 */
package app.tree;

import graph.ui.EdgeRealizer;

import app.ui.MultiRealizer;

/** The multi realizer of a tree graph view: its node's realizer and its group's realizer. */
public class CompositeRealizer extends MultiRealizer {

    public CompositeRealizer() {
    }

    public CompositeRealizer(CompositeRealizer other) {
        super(other);
    }

    public EdgeRealizer createCopy() {
        return new CompositeRealizer(this);
    }
}

/*
 * Answers, for any item, whether it is a bend that the display graph reports as selected; every
 * other item gives false.
 */
package graph.ui;

import graph.util.BooleanProvider;

/** Tells whether a bend is selected. */
public class BendSelectionProvider implements BooleanProvider {

    private final DisplayGraph graph;

    public BendSelectionProvider(DisplayGraph graph) {
        this.graph = graph;
    }

    public boolean getBool(Object item) {
        return item instanceof Bend && graph.isBendSelected((Bend) item);
    }
}

/*
 * Edge realizer subclass whose createCopy builds an EdgeVisual, so copies keep this type.
 */
package graph.ui;

/** The realizer of an edge: the path from source to target over the bends, with an arrow. */
public class EdgeVisual extends EdgeRealizer {

    public EdgeVisual() {
    }

    public EdgeVisual(GraphItem other) {
        super(other);
    }

    public EdgeRealizer createCopy() {
        return new EdgeVisual(this);
    }
}

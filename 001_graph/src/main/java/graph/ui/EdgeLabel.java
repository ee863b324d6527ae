/*
 * A text label that finds its edge through its owner, giving null while it has no owner.
 */
package graph.ui;

/** A label of an edge. */
public class EdgeLabel extends TextLabel {

    public EdgeLabel() {
    }

    public EdgeLabel(String text) {
        super(text);
    }

    /** The edge whose realizer holds this label, or null while unbound. */
    public app.reflect.Edge getEdge() {
        return owner == null ? null : owner.getEdge();
    }
}

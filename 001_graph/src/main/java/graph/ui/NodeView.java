/*
 * Adds a bounding box built from the item's own position and size, and makes copies that are
 * NodeView instances.
 */
package graph.ui;

/** The visual of a node, as seen from views (hit tests, highlights). */
public class NodeView extends NodeVisual {

    static boolean altMode;

    public NodeView() {
    }

    public NodeView(GraphItem other) {
        super(other);
    }

    public EdgeRealizer createCopy() {
        return new NodeView(this);
    }

    public graph.geom.Rect getBoundingBox() {
        // Builds a new rectangle on each call from x, y, width and height.
        return new graph.geom.Rect(getX(), getY(), getWidth(), getHeight());
    }
}

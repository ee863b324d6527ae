/*
 * A node view subclass whose copy constructor passes the other item up and whose copies are
 * NodeRealizer instances.
 */
package graph.ui;

/** The realizer of a node: a box with a shape, a fill, an outline and labels. */
public class NodeRealizer extends NodeView {

    static boolean controlFlag;

    public NodeRealizer() {
    }

    public NodeRealizer(GraphItem other) {
        super(other);
    }

    public EdgeRealizer createCopy() {
        return new NodeRealizer(this);
    }
}

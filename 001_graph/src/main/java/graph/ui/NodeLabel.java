/*
 * A TextLabel for nodes; getNode reads the node through the inherited owner field.
 */
package graph.ui;

/** A label of a node. */
public class NodeLabel extends TextLabel {

    public NodeLabel() {
    }

    public NodeLabel(String text) {
        super(text);
    }

    /** The node whose realizer holds this label, or null while unbound. */
    public app.reflect.Node getNode() {
        return owner == null ? null : owner.getNode();
    }
}

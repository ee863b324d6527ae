/*
 * Adds selection state for bends, labels and ports to a selection model. Node and edge selection
 * come from the model, while bend, label and port state is read from the items themselves. The
 * setters for bends and ports change the item and fire one selection event only when the state
 * really changes.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.Node;

/** A selection model that also selects bends, labels and ports, by the names views use. */
public class DisplayGraph extends SelectionModel {

    public boolean isNodeSelected(Node node) {
        return isSelected(node);
    }

    public boolean isEdgeSelected(Edge edge) {
        return isSelected(edge);
    }

    public boolean isBendSelected(Bend bend) {
        return bend.isSelected();
    }

    public void setBendSelected(Bend bend, boolean selected) {
        // Setting the same state again fires no event.
        if (bend.isSelected() != selected) {
            bend.setSelected(selected);
            fireSelectionEvent(bend);
        }
    }

    public boolean isLabelSelected(TextLabel label) {
        return label.isSelected();
    }

    public void setLabelSelected(TextLabel label, boolean selected) {
        super.setLabelSelected(label, selected);
    }

    public boolean isPortSelected(Port port) {
        // Ports that are not node ports are never selected, and setPortSelected ignores them.
        return port instanceof NodePort && ((NodePort) port).isSelected();
    }

    public void setPortSelected(Port port, boolean selected) {
        if (port instanceof NodePort && ((NodePort) port).isSelected() != selected) {
            ((NodePort) port).setSelected(selected);
            fireSelectionEvent(port);
        }
    }
}

/*
 * Carries one selection change: the model is kept as the event source and read back by getGraph,
 * and the type of the changed item decides which of the node and edge tests answers true.
 */
package graph.ui;

import java.util.EventObject;

/** The selection state of an item of a graph changed. */
public class SelectionEvent extends EventObject {

    private final Object subject;

    public SelectionEvent(SelectionModel graph, Object subject) {
        super(graph);
        this.subject = subject;
    }

    public SelectionModel getGraph() {
        return (SelectionModel) getSource();
    }

    /** The node, edge, bend, label or port whose state changed. */
    public Object getSubject() {
        return subject;
    }

    public boolean isNodeSelection() {
        // The test is by type, so a label, bend or port subject gives false here and in
        // isEdgeSelection.
        return subject instanceof app.reflect.Node;
    }

    public boolean isEdgeSelection() {
        return subject instanceof app.reflect.Edge;
    }
}

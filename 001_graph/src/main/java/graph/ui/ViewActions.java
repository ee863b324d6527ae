/*
 * Builds the Swing actions for one graph view and runs their numbered commands. Each action is
 * created with a reference back to this object. execute gets a command code and a target view, and
 * getView works out which view an event belongs to. One TextEditor is created per instance and
 * serves every label edit.
 */
package graph.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import app.reflect.NodeCursor;

/** The commands of a view: edit the label of the selected node (1), select all (3). */
public class ViewActions {

    private final GraphView view;
    private final TextEditor editor;

    public ViewActions(GraphView view) {
        this.view = view;
        this.editor = new TextEditor(view);
    }

    public Action createEditLabelAction() {
        return new EditModeAction(this, "Edit label");
    }

    public Action createSelectAllAction() {
        return new CommandAction(this, "Select all");
    }

    public Action createEditorAction() {
        return new EditorActionAdapter(this);
    }

    public TextEditor getEditor() {
        return editor;
    }

    /** The view of the event's source component, or this actions' view. */
    GraphView getView(ActionEvent e) {
        // A null event fails both checks below and falls back to this object's own view.
        Object source = e == null ? null : e.getSource();
        if (source instanceof GraphView) {
            return (GraphView) source;
        }
        if (source instanceof Component) {
            // Walks up the component hierarchy, so an event from a button or field inside a view
            // still resolves to that view.
            GraphView v = (GraphView) SwingUtilities.getAncestorOfClass(GraphView.class, (Component) source);
            if (v != null) {
                return v;
            }
        }
        return view;
    }

    void execute(byte code, Object target) {
        // The target must be a GraphView; any other object makes this cast throw
        // ClassCastException.
        GraphView v = (GraphView) target;
        Graph graph = v.getGraph();
        // With no graph, every code is a silent no-op, even an unknown one, because this return
        // comes before the switch.
        if (graph == null) {
            return;
        }
        switch (code) {
            case 1: {
                // Only the first node of the selection cursor is edited; with nothing selected,
                // the command does nothing.
                NodeCursor nc = graph.selectedNodes();
                if (nc.ok()) {
                    editor.edit(graph.getRealizer(nc.node()).getLabel(), true);
                }
                break;
            }
            case 3:
                SelectionUtils.selectAll(graph);
                // The repaint follows the selection change so that every view of the graph shows
                // it.
                graph.updateViews();
                break;
            default:
                // Code 2, and any other value besides 1 and 3, ends here.
                throw new IllegalArgumentException("unknown command " + code);
        }
    }
}

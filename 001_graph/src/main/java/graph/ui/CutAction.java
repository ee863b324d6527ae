package graph.ui;

import app.reflect.NodeCursor;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * This class implements a
 * {@link javax.swing.Action} that cuts the selected nodes.
 */
final class CutAction extends AbstractAction implements PropertyChangeListener {

	private final CutEnabledView view;

	/**
	 * Creates a new instance of CutAction.
	 */
	CutAction(final CutEnabledView view) {
		super("Cut");
		this.view = view;
		// The initial state mirrors the current selection, because the listener only reports later
		// changes.
		this.setEnabled(!view.isSelectionEmpty());
		view.addPropertyChangeListener(this);
	}

	/**
	 * Copies the selected nodes and then removes them from the graph.
	 */
	public void actionPerformed(final ActionEvent et) {
		final Graph graph = view.getGraph();
		// Copying and removal happen inside one update, and the views are refreshed once
		// afterwards.
		graph.beginUpdate();
		view.copy(graph, graph.selectedNodes());
		// A new cursor is fetched here rather than reusing the one passed to copy.
		final NodeCursor nc = graph.selectedNodes();
		while (nc.ok()) {
			graph.removeNode(nc.node());
			nc.next();
		}
		graph.endUpdate();
		graph.updateViews();
	}

	/**
	 * Enables/disables this action depending on whether or not the selection
	 * is empty.
	 */
	public void propertyChange(final PropertyChangeEvent pce) {
		final String name = pce.getPropertyName();
		if (name.equals("selectionEmpty")) {
			final Object value = pce.getNewValue();
			// The action is enabled only when the new value is Boolean.FALSE. A null new value
			// throws here.
			this.setEnabled(value.equals(Boolean.FALSE));
		}
	}

}

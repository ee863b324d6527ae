/*
 * A visit step that records a node's index in the visitor's current holder and then visits that
 * node, always reporting true.
 */
package graph.ui;

import app.reflect.Node;

final class SelectionBoundsUpdater implements VisitStep {
	
	private final Node node;
	private final NodeVisitor outer;

	SelectionBoundsUpdater(NodeVisitor outer, Node node) {
		this.outer = outer;
		this.node = node;
	}
	
	@Override
	public boolean applyNodeSelection() {
		// The index is stored before visit runs, in this order.
		outer.current.set(node.index());
		outer.visit(node);
		return true;
	}

}

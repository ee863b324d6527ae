package app.tree;

/**
 * A cursor over the actual nodes behind the children of a tree node.
 */
final class NodeCursor implements app.reflect.Cursor {
	/**
	 * Visits the out edges of startNode and returns the actual nodes mapped to their targets,
	 * which may be null for unmapped targets.
	 */
	private final TreeGraphView view;
  
	/**
	 * The tree node whose children are visited
	 */
	app.reflect.Node startNode;
  
	/**
	 * The current out edge of the start node
	 */
	app.reflect.Edge currentEdge;
  
	/**
	 * Creates a new instance of NodeCursor
	 */
	NodeCursor(TreeGraphView view, app.reflect.Node startNode){
		this.view = view;
		this.startNode = startNode;
		this.currentEdge = startNode.firstOutEdge();
	}
  
	public Object current(){
		return TreeGraphView.getActualNodeMap(view).get(currentEdge.target());
	}

	/**
	 * Wraps to the other end when it runs off. Like next, prev, node and current, it throws once
	 * ok() is false. Only toFirst and toLast recover from that state.
	 */
	public void cyclicNext(){
		currentEdge = currentEdge.nextOutEdge();
		if(currentEdge == null)
			currentEdge = startNode.firstOutEdge();
	}

	public void cyclicPrev(){
		currentEdge = currentEdge.prevOutEdge();
		if(currentEdge == null)
			currentEdge = startNode.lastOutEdge();
	}

	public void next(){
		currentEdge = currentEdge.nextOutEdge();
	}

	public app.reflect.Node node(){
		return (app.reflect.Node)TreeGraphView.getActualNodeMap(view).get(currentEdge.target());
	}

	public boolean ok(){
		return currentEdge != null;
	}

	public void prev(){
		currentEdge = currentEdge.prevOutEdge();
	}

	/**
	 * Counts all children, independent of the cursor position.
	 */
	public int size(){
		return startNode.outDegree();
	}

	public void toFirst(){
		currentEdge = startNode.firstOutEdge();
	}

	public void toLast() {
		currentEdge = startNode.lastOutEdge();
	}
}

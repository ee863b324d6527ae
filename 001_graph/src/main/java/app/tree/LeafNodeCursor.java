package app.tree;

/**
 * Node cursor used for leaf nodes. It walks the out edges of the
 * tree from the first one onwards.
 */
final class LeafNodeCursor extends AbstractNodeCursor {
  private final TreeGraphView pgv;
	LeafNodeCursor(TreeGraphView pgv, app.reflect.Node node) {
		super(pgv, node);

    this.pgv = pgv;
    // initialize first edge
    this.currentEdge = firstEdge(node);
	}

	/* (non-Javadoc)
	 * @see app.tree.AbstractNodeCursor#firstEdge(app.reflect.Node)
	 */
	app.reflect.Edge firstEdge(app.reflect.Node node) {
    return node.firstOutEdge();
	}

	/* (non-Javadoc)
	 * @see app.tree.AbstractNodeCursor#nextEdge(app.reflect.Edge)
	 */
	app.reflect.Edge nextEdge(app.reflect.Edge current) {
		return current.nextOutEdge();
	}

	/* (non-Javadoc)
	 * @see app.tree.AbstractNodeCursor#advance()
	 */
  void advance() {
    boolean debug = TreeGraphView.flag;
    
    app.reflect.Edge result;
    // climb up until there is an edge to continue with
    while (true) {
      if (currentEdge == null) {
        result = pendingEdge;
        if (debug)
          break;
        // the cursor has run to its end
        if (result == endEdge) {
          currentNode = null;
          valid = false;
          return;
        }
      
        currentEdge = pendingEdge;
      
        // remember the edge to continue with
        pendingEdge = currentEdge.source().firstInEdge();
      
        // remember the current edge for next advance
        currentEdge = nextEdge(currentEdge);
        if (!debug)
          continue;
      }
      result = currentEdge;
      break;
    }
      
    app.reflect.Node end = result.target();
    currentNode = (app.reflect.Node)TreeGraphView.getActualNodeMap(pgv).get(end);
    valid = true;
        
    // Before descending, the edge to this node is saved so the climb resumes right after it.
    if (end.outDegree() > 0
          && !pgv.isFolderNode(currentNode)) {
      // extract first edge and save current
      pendingEdge = currentEdge;
      currentEdge = firstEdge(end);
      if (!debug)
        return;
    }
    
    currentEdge = nextEdge(currentEdge);
  }
  
}

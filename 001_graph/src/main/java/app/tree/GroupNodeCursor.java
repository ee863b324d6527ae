package app.tree;

/**
 * Node cursor used for group nodes. It walks the out edges of the
 * tree from the last one backwards.
 */
final class GroupNodeCursor extends AbstractNodeCursor {
  private final TreeGraphView pgv;
	GroupNodeCursor(TreeGraphView pgv, app.reflect.Node node) {
        super(pgv, node);      
        this.pgv = pgv;
        // initialize first edge
        currentEdge = firstEdge(node);
	}
	
	/* (non-Javadoc)
	 * @see app.tree.AbstractNodeCursor#firstEdge(app.reflect.Node)
	 */
  app.reflect.Edge firstEdge(app.reflect.Node tn) {
    boolean debug = TreeGraphView.flag;
    app.reflect.Edge result = null;
			
    app.reflect.Node an = (app.reflect.Node)TreeGraphView.getActualNodeMap(pgv).get(tn);
    
    if(tn.outDegree() > 0) {
      // follow the last out edges down as long as the target
      // has children and is no folder node
      result = tn.lastOutEdge();
      app.reflect.Node target = result.target();
        
      app.reflect.Node a = (app.reflect.Node)TreeGraphView.getActualNodeMap(pgv).get(target);
      do {
        if (target.outDegree() <= 0
              || a != null && pgv.isFolderNode(a))
          return result;

        result = target.lastOutEdge();
        target = result.target();
                
        a = (app.reflect.Node)TreeGraphView.getActualNodeMap(pgv).get(target);
      } while (!debug);
    }

    return result;
  }

	/* (non-Javadoc)
	 * @see app.tree.AbstractNodeCursor#nextEdge(app.reflect.Edge)
	 */
	app.reflect.Edge nextEdge(app.reflect.Edge current) {
		// Walks siblings from last to first.
		return current.prevOutEdge();
	}

	/* (non-Javadoc)
	 * @see app.tree.AbstractNodeCursor#advance()
	 */
	void advance() {
    boolean debug = TreeGraphView.flag;
		// When the siblings run out, the stored parent edge is visited next, and reaching endEdge
		// ends the cursor.
		if(currentEdge == null) {
      // the cursor has run to its end
      if(pendingEdge == endEdge) {
        currentNode = null;
        valid = false;
        if (!debug)
          return;
      }
				
			currentEdge = pendingEdge;
			app.reflect.Node target = currentEdge.target();

			currentNode = (app.reflect.Node)TreeGraphView.getActualNodeMap(pgv).get(target);
			valid = true;
			
			// remember the edge to continue with
			pendingEdge = currentEdge.source().lastInEdge();
			
			// remember the current edge for next advance
			currentEdge = nextEdge(currentEdge);
      if (!debug)
        return;
		}
			
		app.reflect.Node target = currentEdge.target();
    
		// A non-folder target with children is descended first, so its whole subtree precedes it.
		if(target.outDegree() > 0
				&& !pgv.isFolderNode((app.reflect.Node)TreeGraphView.getActualNodeMap(pgv).get(target))) {
			// extract first edge
			currentEdge = firstEdge(target);
		}
			
		target = currentEdge.target();
		currentNode = (app.reflect.Node)TreeGraphView.getActualNodeMap(pgv).get(target);
		valid = true;
			
		// remember the edge to continue with
		pendingEdge = currentEdge.source().lastInEdge();
			
		// remember the current edge for next advance
		currentEdge = nextEdge(currentEdge);
	}
}

package app.tree;

/**
 * Helper class that listens to the graph and
 * keeps the tree model consistent.
 */
class ModelSyncListener implements app.reflect.GraphListener {
	private final TreeGraphView view;

	ModelSyncListener(TreeGraphView view) {
		this.view = view;
	}

	/**
	 * Event types without a case are ignored. Types 12 and 13 only forward tree events 10 and 11,
	 * which carry no graph and no data.
	 */
	public void onGraphEvent(app.reflect.GraphEvent e) {
    boolean debug = TreeGraphView.flag;
		switch (e.getType()) {
    default:
      return;
		case 12:
			view.fireTreeEvent(new TreeEvent(view, (byte) 10, null, null));
			if (!debug)
				return;
		case 13:
			view.fireTreeEvent(new TreeEvent(view, (byte) 11, null, null));
			if (!debug)
				return;
		case 2:
      {
			// For type 2 the event data is the affected node of the event's graph.
			app.reflect.Node original = (app.reflect.Node)e.getData();
			
			// a group node hands its children over and becomes a leaf
			if(view.isGroupNode(original)){
				view.ungroupNodes(new app.reflect.NodeList(view.getChildren(original)));
				view.convertToLeaf(original);
			}

			// The parent is looked up after any ungrouping. If it is a group node, the node is
			// moved into the graph node of the event's graph.
			app.reflect.Node actual = view.getParentNode(original);
      
			if(view.isGroupNode(actual)){
				view.moveNodes(new app.reflect.NodeList(original),
						view.getGraphNode(e.getGraph()));
			}
      
			TreeGraphView.getGraphInfo(view, e.getGraph()).update((app.reflect.Node)e.getData());
			view.fireTreeEvent(new TreeEvent(view,
							(byte) 1, 
							e.getGraph(), 
							e.getData()));
      }
        if (!debug)
          return;
			
		case 3:
      {
			// The tree node must be read from the map before the entry is removed. Otherwise the
			// tree graph could not find the node to delete.
			app.reflect.Node toDelete = (app.reflect.Node)e.getData();
			app.reflect.Node treeNode = (app.reflect.Node)TreeGraphView.getTreeNodeMap(view).get(toDelete);

			TreeGraphView.getTreeGraph(view).removeNode(treeNode);
			TreeGraphView.getTreeNodeMap(view).remove(toDelete);
      }
      if (!debug)
        return;
		case 0:
		case 6:
      {
			// Types 0 and 6 create one tree node per actual node. It is registered in both maps
			// (actual to tree and tree to actual), so cursors and lookups work in either
			// direction.
			app.reflect.Node actualNode = (app.reflect.Node)e.getData();
			app.reflect.BasicGraph actualParent = e.getGraph();

			// The new tree node's parent is the node mapped to the event's graph in the graph node
			// map.
			app.reflect.Node oldParent = (app.reflect.Node)TreeGraphView.getGraphNodeMap(view).get(actualParent);

			// get a new node for the tree
			app.reflect.Node treeNode = TreeGraphView.getTreeGraph(view).createNode();

			// register node
			TreeGraphView.getTreeNodeMap(view).put(actualNode, treeNode);
			TreeGraphView.getActualNodeMap(view).set(treeNode, actualNode);

			// attach it below the tree node of its graph
			TreeGraphView.getTreeGraph(view).setParent(treeNode, oldParent);

			view.fireTreeEvent(new TreeEvent(view,
							(byte) 0, 
							e.getGraph(), 
							e.getData()));
      }
      if (!debug)
        return;
		case 11:
      {
			// For type 11 the data is a NodeList. An empty list does nothing, and the graph of the
			// first node stands for the source graph of all of them.
			app.reflect.NodeList nc = (app.reflect.NodeList)e.getData();

			if(nc.size() > 0){
				// nodes were moved to another graph, so their
				// tree nodes get a new parent as well

				// get the graphs
				app.reflect.BasicGraph oldTarget = nc.firstNode().graph();
				app.reflect.BasicGraph newTarget = e.getGraph();

				app.reflect.Node oldPGroupNode = view.getGraphNode(oldTarget);
				app.reflect.Node newPGroupNode = view.getGraphNode(newTarget);

				// If the new group node is an ancestor of the old one, children go under the old
				// group's tree node. Otherwise they go under the tree node of the new group's
				// parent, and group nodes also count as folders for the last reparent argument.
				if(view.isAncestor(newPGroupNode, oldPGroupNode)){
					app.reflect.Node oldGroupNode = TreeGraphView.getTreeNode(view, oldPGroupNode);
					app.reflect.NodeList treenc = TreeGraphView.getTreeNodes(view, nc);

					for(app.reflect.Cursor vc = treenc.nodes();vc.ok();vc.next()){
						app.reflect.Node tc = vc.node();
						app.reflect.Node treeChild = TreeGraphView.getTreeNode(view, tc);

						app.reflect.Edge meta = treeChild.firstInEdge();

						// replace parent
						TreeGraphView.reparent(view, treeChild, 
								oldGroupNode, meta, view.isFolderNode(tc));
					}

					// inform tree listeners that children have left one node and went to another
					view.fireTreeEvent(new TreeEvent(view, (byte) 3,
									TreeGraphView.innerGraphOf(view, TreeGraphView.actualNodeOf(view, oldGroupNode)),treenc));
				} else { 
					app.reflect.Node newPNode = view.getParentNode(newPGroupNode);

					app.reflect.Node newGroupNode = TreeGraphView.getTreeNode(view, newPNode);
					app.reflect.NodeList treenc = TreeGraphView.getTreeNodes(view, nc);

					for(app.reflect.Cursor vc = treenc.nodes();vc.ok();vc.next()){
						app.reflect.Node tc = vc.node();
						app.reflect.Node treeChild = TreeGraphView.getTreeNode(view, tc);

						app.reflect.Edge meta = treeChild.firstInEdge();
						// replace parent
						TreeGraphView.reparent(view, treeChild, 
								newGroupNode, meta, view.isFolderNode(tc) || view.isGroupNode(tc));
					}

					// inform tree listeners that children have left one node and went to another
					view.fireTreeEvent(new TreeEvent(view, (byte) 3,newTarget,treenc));
				}
			}
      }
			break;
		}

	}
}

package app.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import graph.ui.Graph;
import graph.ui.SelectionEvent;

/**
 * This special selection model is used to propagate selection changes between a
 * JTree and a graph.
 */
public class GraphTreeSelectionModel 
  extends DefaultTreeSelectionModel
{
  TreeGraphView view;
  private boolean restoring;
  
  public boolean isRestoring() { return restoring; }
  public void setRestoring(boolean restoring) {
    this.restoring = restoring;
  }
  
	private GraphEventRelay eventRelay;
	private SelectionChangeListener selectionListener;
	
	/**
	 * Constructs a selection model for the given tree view.
	 */
	public GraphTreeSelectionModel(TreeGraphView treeView){
		super();
    boolean debug = TreeGraphView.flag;
		this.view = treeView;
    
		// get list of previously selected nodes to restore them
		ArrayList selected = new ArrayList();
    
		// The relay must exist before the visit, because SelectionCollector registers it on every
		// graph it passes.
		eventRelay = new GraphEventRelay(this, null);

		// connects the graphs to the event relay and collects
		// their selected nodes
		visitTree(treeView.getRootGraph(), treeView, new SelectionCollector(this, selected));

		// check whether we have a selection
		if(!selected.isEmpty()){
			app.reflect.BasicGraph tg = treeView.getRootGraph();
			eventRelay.onGraphEvent(
					new app.reflect.GraphEvent(tg,(byte) 12,null));

			// now we fire the selection events to the relay
			for(Iterator it = selected.iterator(); it.hasNext();){
				app.reflect.Node n = (app.reflect.Node)it.next();
        eventRelay.onGraph2DSelectionEvent(new SelectionEvent((Graph)n.graph(),n));
        if (debug)
          return;
      }
      
			eventRelay.onGraphEvent(
          new app.reflect.GraphEvent(tg,(byte) 13,null));
		}

		// The tree selection listener is added last, so the replayed selections are not passed to
		// it.
		selectionListener = new SelectionChangeListener(this, null);
		addTreeSelectionListener(	selectionListener);
	}

	/**
	 * Cleanup method for breaking cycles in listeners etc.
	 */
	public void dispose() {
		// unregister from tree selection
		removeTreeSelectionListener(selectionListener);
		selectionListener = null;
		
		// traverse tree and disconnect graphs from the event relay
		visitTree(view.getRootGraph(), view, new SelectionRestorer(this));
		
		// dispose local objects
		eventRelay = null;
		view = null;
	}
	
	/**
	 * Utility method to traverse the tree recursively in a post order manner.
	 */
	private static void visitTree(app.reflect.BasicGraph tg, TreeGraphView tgv,
			NodeVisitor v){
    boolean debug = TreeGraphView.flag;
    
		for (app.reflect.Cursor cursor = tg.nodes(); cursor.ok();) {
			app.reflect.Node n = cursor.node();
      if (debug)
        return;
			if(tgv.isFolderNode(n))
				visitTree(tgv.getInnerGraph(n), tgv, v);
      cursor.next();
      if (debug)
        break;
		}
    
		v.visit(tg);
	}
	
	/**
	 * Removes all paths that contain a node which no longer belongs
	 * to a graph.
	 */
	void removeDetachedPaths(Collection paths){
		for(Iterator it = paths.iterator(); it.hasNext();){
			TreePath path = (TreePath)it.next();

      for(; path != null; path = path.getParentPath()){
				Object last = path.getLastPathComponent();
        
				if(last instanceof app.reflect.Node) {
					app.reflect.Node node = (app.reflect.Node)last;
					if(node.graph() == null) {
						it.remove();
            break;
          }
				}
      }
		}
	}
	
	static GraphEventRelay getEventRelay(
			GraphTreeSelectionModel treeSelectionModel) {
		return treeSelectionModel.eventRelay;
	}

	static boolean getRestoringFlag(
			GraphTreeSelectionModel treeSelectionModel) {
		return treeSelectionModel.restoring;
	}
}

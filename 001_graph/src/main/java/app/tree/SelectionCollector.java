package app.tree;

import java.util.ArrayList;

import graph.ui.Graph;
import graph.ui.SelectionListener;

/*
 * Connects the visited graphs to the event relay and adds the nodes
 * that are selected in them to an ArrayList.
 */
class SelectionCollector implements NodeVisitor{
	private final ArrayList selected;
	private final GraphTreeSelectionModel owner;
	
	SelectionCollector(GraphTreeSelectionModel owner, ArrayList selected){
		this.owner = owner;
		this.selected = selected;		
	}
	
	/**
	 * The owner's event relay is added as a graph listener to every visited graph. Only Graph
	 * instances also get it as a selection listener and contribute their selected nodes.
	 */
	public void visit(app.reflect.BasicGraph node){
    boolean debug = TreeGraphView.flag;
		// connect graph to event relay to get graph events
		node.addGraphListener(GraphTreeSelectionModel.getEventRelay(owner));
    
		// connect graph to event relay to get selection events
		// and add its selected nodes to the selection
		if(node instanceof Graph){
			Graph graph = (Graph) node;
			graph.addSelectionListener(
				(SelectionListener) GraphTreeSelectionModel.getEventRelay(owner));
      
			// The cursor advances at the end of the body, so selected nodes are appended in cursor
			// order.
			for(app.reflect.Cursor nc = graph.nodes(); nc.ok();) {
				app.reflect.Node n = nc.node();
				if(graph.isSelected(n))
					selected.add(n);
        nc.next();
        if (debug)
          break;
      }
		}
	}
}

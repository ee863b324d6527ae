package app.tree;

import java.awt.Color;
import java.util.Iterator;

import graph.ui.EdgeRealizer;
import graph.ui.Graph;
import app.ui.GraphFactory;
import app.ui.MultiRealizer;
import graph.ui.SelectionListener;
import app.ui.ValueChangeListener;

/**
 * Creates the graphs, nodes and realizers of a tree graph view.
 * Nodes get a composite realizer made of copies of the node realizer
 * (set by <code>setNodeRealizer</code>) and the group realizer
 * (set by <code>setGroupRealizer</code>).
 */
public class NodeRealizerFactory extends GraphFactory{	
	private EdgeRealizer nodeRealizer;
	private EdgeRealizer groupRealizer;
	private boolean hierarchical;
    
	public NodeRealizerFactory() {
		this.initRealizers();
	}

	public app.reflect.BasicGraph createGraph(Object key){
    // A graph created from a source graph gets that graph's listeners. A source Graph also passes
    // on its default realizers, so the new graph reports to the same listeners.
    Graph src = (Graph)super.createGraph(key);
		copyListeners(src, key);
    return src;
  }
	protected void copyListeners(Graph tg, Object gid){
    boolean debug = TreeGraphView.flag;
		// copy the graph listeners of a source graph
		if(gid instanceof app.reflect.BasicGraph
				) {
			for(Iterator it = ((app.reflect.BasicGraph)gid).graphListeners(); 
					it.hasNext();) {
				tg.addGraphListener((app.reflect.GraphListener)it.next());
        if (debug)
          return;
      }
		}
    
		// copy the listeners and defaults of a source Graph
		if(gid instanceof Graph){
			Graph g = (Graph)gid;
			Iterator it = g.valueChangeListeners();
			
			for(; it.hasNext();) {
				tg.addValueChangeListener((ValueChangeListener)it.next());
        if (debug)
          break;
      }
			it = g.selectionListeners();
			
			for(; it.hasNext();) {
				tg.addSelectionListener((SelectionListener)it.next());
        if (debug)
          break;
      }
			tg.setDefaultNodeRealizer(g.getDefaultNodeRealizer());
			tg.setDefaultEdgeRealizer(g.getDefaultEdgeRealizer());
		}
	}

	public app.reflect.Node createNodeFor(app.reflect.BasicGraph g, Object key) {
		EdgeRealizer er = createRealizer(key);
		return ((Graph)g).createNode(er);
	}

	/**
	 * Each call copies both templates, so nodes never share realizer state. Index 0 holds the node
	 * realizer (uncollapsed) and index 1 the group realizer (collapsed), matching what
	 * TreeEventHandler switches between. A null template throws here.
	 */
	public EdgeRealizer createRealizer(Object key) {
		EdgeRealizer er = null;
		MultiRealizer cer = new CompositeRealizer();

		// get a copy of the node realizer
		EdgeRealizer nr = getNodeRealizer().createCopy();
		cer.addRealizer(nr);

		// get a copy of the group realizer
		EdgeRealizer cr = getGroupRealizer().createCopy();
		cer.addRealizer(cr);

		// graphs get the group realizer, other objects the node realizer
		cer.setCurrentRealizer((key instanceof app.reflect.BasicGraph) ? cr : nr);

		// When not hierarchical, only the current copy is returned and the composite is dropped.
		// TreeEventHandler then cannot switch that node between the two realizers.
		er = (hierarchical) ? cer : cer.getCurrentRealizer();

		return er;
	}

	// leaf
	void initRealizers(){
		// Both templates are 100x60 with the same color and shape type. They differ only in the
		// collapsed flag.
		NodeRealizer rr = new NodeRealizer();
		rr.setSize(100.0d,60.0d);
		rr.setFillColor(new Color(248,236,201));
		rr.setShapeType((byte)6);
		rr.setCollapsed(false);

		nodeRealizer = rr;

		// group
		rr = new NodeRealizer();
		rr.setSize(100.0d,60.0d);
		rr.setFillColor(new Color(248,236,201));
		rr.setShapeType((byte)6);
		rr.setCollapsed(true);

		groupRealizer = rr;
	}

	public void setNodeRealizer(EdgeRealizer nR){
		nodeRealizer = nR;
	}

	public void setGroupRealizer(EdgeRealizer gR){
		groupRealizer = gR;
	}

	public EdgeRealizer getNodeRealizer(){
		return nodeRealizer;
	}

	public EdgeRealizer getGroupRealizer(){
		return groupRealizer;
	}

	/**
	 * Returns whether created realizers are the composite realizers
	 * themselves rather than their current realizer.
	 */
	public boolean isHierarchical() {
		return hierarchical;
	}
    
	public void setHierarchical(boolean hierarchical) {
		this.hierarchical = hierarchical;
	} 
}

package app.tree;

import graph.ui.EdgeRealizer;
import graph.ui.Graph;
import app.ui.MultiRealizer;

/**
 * This event handler updates the realizers of nodes when the tree view
 * reports node events.
 */
public class TreeEventHandler implements TreeEventListener{
	boolean propagating = true;
	boolean expanded;

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean b) {
		expanded = b;
	}

	/**
	 * A type 6 event records whether its node is normal. That flag decides on later type 4 events
	 * whether the second realizer is moved to the first realizer's center.
	 */
	public void onTreeEvent(TreeEvent e){
		TreeGraphView src = (TreeGraphView)e.getSource();
		if(e.getType() == 6) {
			propagating = src.isNormalNode((app.reflect.Node)e.getData());
    }
		else if(e.getType() == 4) {
			app.reflect.Node n = (app.reflect.Node)e.getData();
			Graph g = (Graph)n.graph();
			EdgeRealizer er = g.getRealizer(n);
			// normal nodes need no change
			if (!src.isNormalNode(n)) {
				// update realizer
				if(er instanceof CollapsibleRealizer)
					((CollapsibleRealizer)er).setCollapsed(src.isFolderNode(n));
				else if (er instanceof MultiRealizer){
					MultiRealizer mr = (MultiRealizer)er;
					// save state
					boolean c = mr.isSelected();
					// Group nodes show realizer 0 uncollapsed, and other non-normal nodes show
					// realizer 1 collapsed. The saved selection is put back only when expanded is
					// set.
					if(src.isGroupNode(n)) {
						// switch to the first realizer
						EdgeRealizer r = mr.getRealizerAt(0);
						mr.setCurrentRealizer(r);

						// restore the saved state
						if(isExpanded()) 
              mr.setSelected(c);

						if(r instanceof CollapsibleRealizer) {
							((CollapsibleRealizer) r).setCollapsed(false);
            }
					}
					else {
						// switch to the second realizer
						EdgeRealizer r = mr.getRealizerAt(1);

						mr.setCurrentRealizer(r);

						// restore the saved state
						if(isExpanded())
              mr.setSelected(c);

						// move the realizer to the position of the first one
						if(!propagating) {
							r.setCenter(
                                    mr.getRealizerAt(0).getCenterX(),
                                    mr.getRealizerAt(0).getCenterY());
            }
						if(r instanceof CollapsibleRealizer) {
							((CollapsibleRealizer) r).setCollapsed(true);
            }
					}
				}
			}
		}
	}
}

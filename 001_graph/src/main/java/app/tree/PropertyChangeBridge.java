package app.tree;

import graph.ui.EdgeRealizer;
import app.ui.MultiRealizer;
import graph.ui.NodeLabel;
import graph.ui.ValueChangeEvent;
import app.ui.ValueChangeListener;

/**
 * Forwarding class which informs the listeners of a tree view that
 * the text or the realizer of a node has changed.
 */
public class PropertyChangeBridge implements ValueChangeListener{

  // Registered for node property changes.
	@Override
  public void onGraph2DEvent(ValueChangeEvent e){
		// resolve view
		TreeGraphView tgv = TreeGraphView.
        lookup(
            e.getNode());
    
		// Events for nodes without a tree view are ignored.
		if(tgv != null){
			app.reflect.Node n = null;
			String key = e.getPropertyName();
      
			// the value changes referring to names
			if(e.getValue() instanceof NodeLabel
					&& "text".equals(key))
				n = ((NodeLabel)e.getValue()).getNode();
			else if(e.getValue() instanceof app.reflect.Node
					&& "realizer".equals(key)) {
				n = (app.reflect.Node)e.getValue();
				EdgeRealizer or = (EdgeRealizer)e.getOldValue();
				EdgeRealizer nr = (EdgeRealizer)e.getNewValue();

				// same label text and no multi realizer: nothing to report
				if(or != null && nr != null 
						&& or.getLabelText().equals(nr.getLabelText())
						&& !(nr instanceof MultiRealizer)) { 
					n = null;
				}
			}
      
			if(n != null){
				// Label text and realizer changes are both reported as tree event type 2.
				tgv.fireTreeEvent(new TreeEvent(tgv, 
								(byte) 2, 
                n.graph(), 
								n));
			}
		}
  }
}

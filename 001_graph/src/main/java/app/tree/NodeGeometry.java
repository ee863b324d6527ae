package app.tree;

import java.awt.geom.Rectangle2D;

import graph.ui.EdgeRealizer;

/**
 * NodeGeometry provides geometric information about the visual
 * representation of nodes.
 */
public interface NodeGeometry {
	/**
	 * Gets the bounding box of the visual representation of the given object.
	 */
	public Rectangle2D getBounds(EdgeRealizer realizer);
  
	/**
	 * Gets the layout information for the given realizer.
	 */
	public app.geom.RealizerInfo getRealizerInfo(EdgeRealizer realizer);
  
	/**
	 * Resets the information held for the given realizer.
	 */
	public void reset(EdgeRealizer forRealizer);
}

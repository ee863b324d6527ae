package graph.ui;

import java.awt.Graphics2D;

/**
 * Paints the hotspots of graph elements.
 */
public interface mY {
	/**
	 * Paints the hotspots of a graph element.
	 */
	public void paintHotSpots(EdgeRealizer realizer, Graphics2D gfx);
}

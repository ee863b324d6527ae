/*
 * Implementations draw the hot spots of one node onto the given graphics.
 */
package graph.ui;

import java.awt.Graphics2D;

/** Paints the hot spots (resize handles) of a node. */
public interface HotSpotPainter {

    void paintHotSpots(NodeVisual node, Graphics2D gfx);
}

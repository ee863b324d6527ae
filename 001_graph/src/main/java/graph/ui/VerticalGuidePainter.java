package graph.ui;

import graph.geom.Point;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Paints a vertical guide line through the location of an
 * {@link EdgeHandle}.
 * 
 * @see EdgeHandle
 */
class VerticalGuidePainter implements Drawable {

	private final Point newMouseCoordinates;

	private final EdgeHandle handle;

	/**
	 * Creates a new instance of VerticalGuidePainter
	 * 
	 * @param handle
	 *            The EdgeHandle for which the guide is to be painted
	 * @param newMouseCoordinates
	 *            The current mouse position in world coordinates
	 */
	VerticalGuidePainter(EdgeHandle handle, Point newMouseCoordinates) {
		this.handle = handle;
		this.newMouseCoordinates = newMouseCoordinates;
	}

	/**
	 * Paints a vertical line spanning the handle and the mouse position,
	 * extended by 60 units at both ends, and a bracket at the handle.
	 * 
	 * @see #getBounds
	 */
	public void paint(Graphics2D g2d) {

		// Ordering the two y values lets the line cover the handle and the mouse whichever is
		// higher. It then extends 60 units past each end.
		double minimumHeight = Math.min(handle.getLocation().y,
				newMouseCoordinates.y);
		double maximumHeight = Math.max(handle.getLocation().y,
				newMouseCoordinates.y);
		Line2D.Double toDraw = new Line2D.Double(handle.getLocation().x,
				minimumHeight - 60.0, handle
						.getLocation().x, maximumHeight + 60.0);
		g2d.draw(toDraw);
		BracketBase.paintBracket(g2d, handle.getLocation().x, handle.getLocation().y);
	}

	/**
	 * Returns a rectangle that encloses the painted guide.
	 */
	public Rectangle getBounds() {
		// The bounds add 10 units of padding around the painted line. Example: handle y 100 and
		// mouse y 200 give top 30 and height 240, so the bottom is 270 (200 + 60 + 10). The int
		// casts truncate toward zero.
		double minimumHeight = Math.min(handle.getLocation().y,
				newMouseCoordinates.y);
		double maximumHeight = Math.max(handle.getLocation().y,
				newMouseCoordinates.y);
		return new Rectangle(
				(int) (handle.getLocation().x - 10.0),
				(int) (minimumHeight - 60.0 - 10.0),
				20, (int) (maximumHeight - minimumHeight + 140.0));
	}
}

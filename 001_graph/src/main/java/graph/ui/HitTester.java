package graph.ui;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Tests whether a {@link GraphItem} intersects a rectangle.
 */
public interface HitTester {

	/**
	 * Determines if the item intersects the specified rectangle.
	 * 
	 * @param item
	 *            the item to test.
	 * @param hc
	 *            the hit context.
	 * @param gp
	 *            the path to use.
	 * @param r
	 *            the rectangle that should be tested for intersection.
	 * @param selectionTest
	 *            whether this is a selection test.
	 * @return <code>true</code> iff the rectangle r intersects with the item.
	 */
	boolean hitTest(GraphItem item, HitContext hc, GeneralPath gp,
			Rectangle2D r, boolean selectionTest);

}

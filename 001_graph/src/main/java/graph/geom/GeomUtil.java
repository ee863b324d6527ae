/*
 * Offers one static helper that maps a rectangle through an affine transform into a Rectangle the
 * caller supplies.
 */
package graph.geom;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** Geometry helpers. */
public final class GeomUtil {

    private GeomUtil() {
    }

    /** Stores in result the integer bounds of the given rectangle after the transform. */
    public static void transformBounds(double x, double y, double width, double height, AffineTransform transform, Rectangle result) {
        // Takes the bounding box of the transformed shape, so a rotation enlarges it; getBounds
        // then rounds it outward to whole units.
        Rectangle2D r = transform.createTransformedShape(new Rectangle2D.Double(x, y, width, height)).getBounds2D();
        result.setBounds(r.getBounds());
    }
}

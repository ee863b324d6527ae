/*
 * Copies the x, y, width and height of an AWT double rectangle into a new graph Rect, unchanged.
 */
package y.util;

import java.awt.geom.Rectangle2D;

import graph.geom.Rect;

/** Converts AWT rectangles to graph rectangles. */
public final class RectConverter {

    private RectConverter() {
    }

    public static Rect convert(Rectangle2D.Double r) {
        return new Rect(r.x, r.y, r.width, r.height);
    }
}

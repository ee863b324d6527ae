/*
 * Holds the bounds rectangle of a realizer as given; the rectangle itself is not copied.
 */
package app.geom;

import java.awt.geom.Rectangle2D;

/** Layout information of a realizer: its bounds. */
public class RealizerInfo {

    private final Rectangle2D bounds;

    public RealizerInfo(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    public Rectangle2D getBounds() {
        return bounds;
    }
}

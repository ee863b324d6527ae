/*
 * Wraps one viewport rectangle and hands out copies of it.
 */
package graph.ui;

import java.awt.Rectangle;

/** The viewport of a transform: the visible area in view coordinates. */
public class ViewContext {

    private final Rectangle bounds;

    public ViewContext(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        // Returns a copy so callers cannot change the stored rectangle, although the constructor
        // keeps the caller's own object.
        return new Rectangle(bounds);
    }
}

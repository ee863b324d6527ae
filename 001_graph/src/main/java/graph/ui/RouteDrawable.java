/*
 * Outlines the router's visible world area in the router's background color, and paints nothing
 * while the router is disabled or has no view.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** The helper drawable of an edge router: a frame of its background color around the view while it is enabled. */
class RouteDrawable implements Drawable {

    private final EdgeRouter2 router;

    RouteDrawable(EdgeRouter2 router) {
        this.router = router;
    }

    public void paint(Graphics2D g) {
        if (!router.isEnabled() || router.getView() == null) {
            return;
        }
        Color old = g.getColor();
        g.setColor(router.getBackground());
        g.draw(getBounds());
        g.setColor(old);
    }

    public Rectangle getBounds() {
        AnimationHost view = router.getView();
        if (view == null) {
            return new Rectangle();
        }
        // World coordinates of the view's top left corner; the size is the pixel size over the
        // zoom, so a 400x300 view at zoom 0.5 frames 800x600 world units.
        double x = view.toWorldX(0), y = view.toWorldY(0);
        // The int casts truncate toward zero.
        return new Rectangle((int) x, (int) y, (int) (view.getWidth() / view.getZoom()), (int) (view.getHeight() / view.getZoom()));
    }
}

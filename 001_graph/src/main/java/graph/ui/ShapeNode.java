/*
 * Paints an ellipse outline whose opacity falls linearly as the progress field grows. setFrame
 * places the ellipse, and getBounds pads it for the stroke.
 */
package graph.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

/** The ring of a ripple animation; it fades out as the progress grows. */
public class ShapeNode implements Drawable {

    private final Ellipse2D.Double ring = new Ellipse2D.Double();
    double progress;
    private final RippleAnimation owner;

    public ShapeNode(RippleAnimation owner) {
        this.owner = owner;
    }

    public void setFrame(double x, double y, double width, double height) {
        ring.setFrame(x, y, width, height);
    }

    public double getProgress() {
        return progress;
    }

    public void paint(Graphics2D g) {
        // Clamped to 0..255. Progress 0 gives 255, 0.5 gives 127 (127.5 truncated), 1 or more
        // gives 0, and a negative progress stays at 255.
        int alpha = (int) Math.max(0, Math.min(255, 255 * (1 - progress)));
        Color old = g.getColor();
        g.setColor(new Color(30, 90, 200, alpha));
        g.setStroke(new BasicStroke(3f));
        g.draw(ring);
        g.setColor(old);
    }

    public Rectangle getBounds() {
        Rectangle r = ring.getBounds();
        // The 3 unit stroke reaches past the ellipse, so the bounds grow by 3 on every side.
        r.grow(3, 3);
        return r;
    }
}

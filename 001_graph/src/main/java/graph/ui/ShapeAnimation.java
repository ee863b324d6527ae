/*
 * Wraps a drawable so that painting it keeps an animation going. Each paint draws the wrapped
 * shape and, while the host still lists this wrapper among its animations, asks for another
 * repaint.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Shows a shape on a host while an animation runs; each paint asks the host for the next frame. */
public class ShapeAnimation implements Drawable {

    private final AnimationHost host;
    private final Drawable shape;

    public ShapeAnimation(AnimationHost host, Drawable shape) {
        this.host = host;
        this.shape = shape;
    }

    public void paint(Graphics2D g) {
        shape.paint(g);
        // Once the host no longer lists this wrapper among its animations, the repaint requests
        // stop.
        if (host.getAnimations().contains(this)) {
            host.repaint();
        }
    }

    public Rectangle getBounds() {
        return shape.getBounds();
    }

    public AnimationHost getHost() {
        return host;
    }
}

/*
 * Paints a fixed image at the top-left of a stored rectangle, which it also reports as its bounds.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class ImagePainter implements Paintable {
    private final BufferedImage image;
    private final Rectangle bounds;

    ImagePainter(BufferedImage image, Rectangle bounds) {
        this.image = image;
        this.bounds = bounds;
    }

    public void prepare(Graphics2D graphics) {
    }

    public void paint(Graphics2D graphics) {
        graphics.drawImage(image, bounds.x, bounds.y, null);
    }

    public Rectangle getBounds() {
        // A copy, so callers cannot change the stored bounds.
        return new Rectangle(bounds);
    }
}

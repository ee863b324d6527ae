/*
 * Declares what a view needs from painted feedback: painting in world coordinates and the painted
 * area.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Something that paints itself into a view, in world coordinates. */
public interface Drawable {

    void paint(Graphics2D g);

    /** The area painted, in world coordinates; null when unknown. */
    Rectangle getBounds();
}

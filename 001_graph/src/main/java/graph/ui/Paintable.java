/*
 * By default paints into the other graphics exactly as paint does.
 */
package graph.ui;

import java.awt.Graphics2D;

/** A drawable that can also paint into another graphics (an off-screen buffer). */
public interface Paintable extends Drawable {

    default void paintInto(Graphics2D g) {
        paint(g);
    }
}

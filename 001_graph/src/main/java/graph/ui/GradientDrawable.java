/*
 * A drawable that can also paint a gradient-filled picture.
 */
package graph.ui;

import java.awt.Graphics2D;

/** A drawable with a second, gradient-filled picture. */
public interface GradientDrawable extends Drawable {

    void paintGradient(Graphics2D g);
}

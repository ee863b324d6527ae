/*
 * Turns a rectangle of values into a Drawable for it.
 */
package graph.ui;

import java.awt.geom.Rectangle2D;

interface BoundsMapper {
  Drawable map(Rectangle2D values);
}

/*
 * Draws a print label as a filled background rectangle with its text centred in it. Subclasses
 * supply layoutText, which paint runs first so that bounds and textLayout match the current text
 * and page.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class FilledTextLabel
  extends TextLabelBase
{
  Color backgroundColor = Color.lightGray;

  public void paint(Graphics2D g)
  {
    layoutText();
    if (backgroundColor != null) {
      g.setColor(backgroundColor);
      g.fill(bounds);
    }
    // Text is skipped when there is no colour, or when layoutText produced no layout, as with
    // empty text.
    if ((textColor != null) && (textLayout != null)) {
      g.setColor(textColor);
      Rectangle2D r = textLayout.getBounds();
      // The x is centred horizontally. Subtracting r.getY(), which is negative for text above the
      // baseline, moves the baseline down, so the glyph box is centred vertically.
      textLayout.draw(g, 
        (float)(bounds.x + (bounds.width - r.getWidth()) / 2.0D), 
        (float)(bounds.y - 
        r.getY() + 
        (bounds.height - r.getHeight()) / 2.0D));
    }
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(Color aColor) {
    backgroundColor = aColor;
  }
}

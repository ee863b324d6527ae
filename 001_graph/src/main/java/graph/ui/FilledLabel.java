/*
 * Paints a print label as a filled background rectangle with its text centred inside it. paint
 * calls layoutText first, so both bounds and textLayout are current before the fill and the text
 * are drawn.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class FilledLabel
  extends TextLabelBase
{
  Color backgroundColor = Color.lightGray;

  public void paint(Graphics2D g)
  {
    layoutText();
    // A null background skips the fill, which leaves the label transparent.
    if (backgroundColor != null) {
      g.setColor(backgroundColor);
      g.fill(bounds);
    }
    if ((textColor != null) && (textLayout != null)) {
      g.setColor(textColor);
      Rectangle2D r = textLayout.getBounds();
      // The baseline is bounds.y minus the text's top offset, plus half the spare height. With
      // bounds (0,0,200,40) and text bounds width 100, height 20, y -16, the text is drawn at (50,
      // 26).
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

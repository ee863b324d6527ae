/*
 * Holds the shared state of a print label: text, font, colour, owning printer, and the layout and
 * bounds that each subclass's layoutText computes. getBounds recomputes the layout every time, so
 * bounds always follow the latest text, font and page format.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public abstract class TextLabelBase
  implements PageDrawable, PrinterComponent
{
  String text = "";
  /**
   * The default font is Dialog, plain, at 24 points.
   */
  Font font = new Font("Dialog", 0, 24);
  Color textColor = Color.black;
  /**
   * Page format, graphics and grid position are read from here during layout, so it must be set
   * first.
   */
  PagePrinter owner;
  TextLayout textLayout;
  /**
   * This is replaced or reset by layoutText. Read it only after a layout.
   */
  Rectangle2D.Double bounds = new Rectangle2D.Double();

  public void setOwner(PagePrinter owner) {
    this.owner = owner;
  }

  public abstract void paint(Graphics2D g);

  public Rectangle getBounds() {
    // Laying out here keeps the returned rectangle current without a separate call.
    layoutText();
    return bounds.getBounds();
  }

  abstract void layoutText();

  public Font getFont() {
    return font;
  }

  public void setFont(Font aFont) {
    font = aFont;
  }

  public PagePrinter getOwner() {
    return owner;
  }

  /**
   * This sets the same field as setOwner.
   */
  public void setHost(PagePrinter aHost) {
    owner = aHost;
  }

  public String getText() {
    return text;
  }

  public void setText(String aText) {
    text = aText;
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color aColor) {
    textColor = aColor;
  }
}

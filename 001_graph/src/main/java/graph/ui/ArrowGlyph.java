package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

/**
 * Base for small arrow glyphs drawn in local coordinates near the origin, pointing toward positive
 * x.
 */
abstract class ArrowGlyph implements Drawable {
  private final Ellipse2D hitArea = new Ellipse2D.Double(-20d, -5d, 10d, 10d);

  /**
   * No bounds are reported, so callers must accept null.
   */
  public Rectangle getBounds() {
    return null;
  }

  public void paint(final Graphics2D g) {
    // Default stroke is used for drawing and the caller's stroke restored.
    final Stroke oldStroke = g.getStroke();
    g.setStroke(Strokes.DEFAULT);
    drawBody(g);
    g.setStroke(oldStroke);
  }

  void drawBody(final Graphics2D g) {
  }

  void drawBar(final Graphics2D g) {
    g.drawLine(-15, -8, -15, 8);
  }

  void drawHead(final Graphics2D g) {
    g.drawLine(-10, 0, 2, 8);
    g.drawLine(-10, 0, 2, 0);
    g.drawLine(-10, 0, 2, -8);
  }

  void drawTail(final Graphics2D g) {
    g.drawLine(-6, -8, -6, 8);
  }

  void drawBase(final Graphics2D g) {
    g.drawLine(-10, -8, -10, 8);
  }

  void drawClipped(final Graphics2D g) {
    final Shape clip = g.getClip();
    // Clip keeps only x from -12 to 0 of the head.
    g.clipRect(-12, -10, 12, 20);
    drawHead(g);
    g.setClip(clip);
  }

  void drawDisc(final Graphics2D g) {
    final Color oldCol = g.getColor();
    g.setColor(Color.white);
    // Filled white first so the outline sits on an opaque disc.
    g.fill(hitArea);
    g.setColor(oldCol);
    g.draw(hitArea);
  }

  /** Paints the glyph itself (its body, with the default stroke). */
  void paintGlyph(final Graphics2D g) {
    paint(g);
  }

  /** Paints the frame lines: the bar and the base. */
  void paintFrame(final Graphics2D g) {
    drawBar(g);
    drawBase(g);
  }

  /** Paints the bounds: the disc of the hit area. */
  void paintBounds(final Graphics2D g) {
    drawDisc(g);
  }

  /** Paints the decorations: the head and the tail. */
  void paintDecorations(final Graphics2D g) {
    drawHead(g);
    drawTail(g);
  }
}

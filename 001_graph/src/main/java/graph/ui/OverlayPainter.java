/*
 * Paints the frame first, then the decorations over it.
 */
package graph.ui;

import java.awt.Graphics2D;

class OverlayPainter extends ArrowGlyph {

  void paintAll(Graphics2D gg) {
    paintFrame(gg);
    paintDecorations(gg);
  }
  
}

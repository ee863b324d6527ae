package graph.ui;

import java.awt.Graphics2D;

/**
 * Paints the bounds first, so the decorations end up drawn over them.
 */
class SelectionPainter extends ArrowGlyph {

  void paintAll(Graphics2D gg) {
    paintBounds(gg);
    paintDecorations(gg);
  }
  
}

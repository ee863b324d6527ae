/*
 * Lays out a header band across the top of the imageable area. It then shifts and widens the band
 * by the owner's row, column and column count, so one label spans a grid of printed pages and each
 * page shows its own slice.
 */
package graph.ui;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.Paper;

public class ScaledPageLabel extends FilledLabel
{
  void layoutText()
  {
    boolean b = NodeRealizer.controlFlag;
    // The zero reset makes empty or null text give empty bounds, and it returns before any page
    // offset is applied.
    bounds.setFrame(0.0D, 0.0D, 0.0D, 0.0D);

    if ((text == null) || ("".equals(text)))
      return;
    textLayout = new TextLayout(text, font, owner.graphics
      .getFontRenderContext());
    double labelHeight = textLayout.getBounds().getHeight() + 20.0D;

    Paper p = owner.pageFormat.getPaper();

    placement: {
      // In PageFormat.PORTRAIT the band sits at the top of the imageable area, full width, at the
      // text height plus 20.
      if (owner.pageFormat.getOrientation() == 1) {
        bounds = new Rectangle2D.Double(p.getImageableX(), 
          p.getImageableY(), 
          p.getImageableWidth(), labelHeight);
        if (!b) break placement;
      }
      // In PageFormat.LANDSCAPE, x comes from the paper height and the band's width is the
      // imageable height.
      if (owner.pageFormat.getOrientation() == 0) {
        double x = p.getHeight() - p.getImageableY() - 
          p.getImageableHeight();
        double y = p.getImageableX();
        bounds = new Rectangle2D.Double(x, y, p.getImageableHeight(), labelHeight);
        if (!b) break placement;
      }
      if (owner.pageFormat.getOrientation() == 2) {
        double x = p.getImageableY();
        double y = p.getWidth() - p.getImageableX() - p.getImageableWidth();
        bounds = new Rectangle2D.Double(x, y, p.getImageableHeight(), labelHeight);
      }
    }

    // The shift uses the single-page width before it is widened below. For example, width 468 and
    // column 1 move x left by 468.
    bounds.x -= owner.column * 
      bounds.width;
    bounds.y -= owner.row * 
      p.getImageableHeight();

    // Widening must come after the shift. With 3 columns, width 468 becomes 1404.
    bounds.width *= owner.columnCount;
  }
}

/*
 * Lays out a footer band along the bottom of the page's imageable area, in whichever orientation
 * the owner's page format reports. The layout is then painted by FilledTextLabel.
 */
package graph.ui;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.Paper;

public class PageFooterLabel extends FilledTextLabel
{
  void layoutText()
  {
    boolean b = NodeRealizer.controlFlag;
    // Bounds are cleared first, so empty or null text leaves a zero-size label.
    bounds.setFrame(0.0D, 0.0D, 0.0D, 0.0D);

    if ((text == null) || ("".equals(text)))
      return;
    // This needs owner and its graphics to be set, because the text is measured with their font
    // render context.
    textLayout = new TextLayout(text, font, owner.graphics
      .getFontRenderContext());
    // The band is the text height plus 20 points of padding.
    double labelHeight = textLayout.getBounds().getHeight() + 20.0D;

    Paper p = owner.pageFormat.getPaper();

    // This is PageFormat.PORTRAIT. With imageable area (72,72,468,648) and a height of 40, the
    // bounds become (72,680,468,40).
    if (owner.pageFormat.getOrientation() == 1) {
      bounds = new Rectangle2D.Double(p.getImageableX(), 
        p.getImageableY() + p.getImageableHeight() - 
        labelHeight, p
        .getImageableWidth(), labelHeight);
      if (!b) return;
    }
    // This is PageFormat.LANDSCAPE. Paper coordinates are mapped into the rotated page, so the
    // width here is the imageable height.
    if (owner.pageFormat.getOrientation() == 0) {
      double x = p.getHeight() - p.getImageableY() - 
        p.getImageableHeight();
      double y = p.getImageableX() + p.getImageableWidth() - 
        labelHeight;
      bounds = new Rectangle2D.Double(x, y, p.getImageableHeight(), labelHeight);
      if (!b) return;
    }
    // This is PageFormat.REVERSE_LANDSCAPE, measured from the opposite paper edges.
    if (owner.pageFormat.getOrientation() == 2) {
      double x = p.getImageableY();
      double y = p.getWidth() - p.getImageableX() - labelHeight;
      bounds = new Rectangle2D.Double(x, y, p.getImageableHeight(), labelHeight);
    }
  }
}

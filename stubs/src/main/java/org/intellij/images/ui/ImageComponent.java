// Stand-in for the host IDE's images plug-in (not rebuilt): paints an image at a zoom factor.
package org.intellij.images.ui;

import org.intellij.images.editor.ImageDocument;

import javax.swing.JComponent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class ImageComponent extends JComponent {
  private final ImageDocument myDocument = new ImageDocument();
  private double myZoomFactor = 1.0;

  public ImageDocument getDocument() { return myDocument; }

  public double getZoomFactor() { return myZoomFactor; }

  public void setZoomFactor(double zoomFactor) { myZoomFactor = zoomFactor; repaint(); }

  @Override public Dimension getPreferredSize() {
    BufferedImage image = myDocument.getValue();
    return image == null ? new Dimension(0, 0) : new Dimension((int)(image.getWidth() * myZoomFactor), (int)(image.getHeight() * myZoomFactor));
  }

  @Override protected void paintComponent(Graphics g) {
    BufferedImage image = myDocument.getValue();
    // Paints only the scaled image, without the chessboard or grid the plug-in's component can
    // show.
    if (image != null) g.drawImage(image, 0, 0, (int)(image.getWidth() * myZoomFactor), (int)(image.getHeight() * myZoomFactor), null);
  }
}

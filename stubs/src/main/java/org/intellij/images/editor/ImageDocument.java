// Stand-in for the host IDE's images plug-in (not rebuilt): the image an image editor shows.
package org.intellij.images.editor;

import java.awt.image.BufferedImage;

public class ImageDocument {
  private BufferedImage myValue;

  public BufferedImage getValue() { return myValue; }

  /**
   * Only stores the image; the plug-in's document also tells its change listeners.
   */
  public void setValue(BufferedImage value) { myValue = value; }
}

// Stand-in for the host IDE's API (not rebuilt): images made for a graphics configuration.
package com.intellij.util.ui;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

public class ImageUtil {
  /** An image of the size in user pixels, scaled up by the configuration's scale (none without one). */
  public static BufferedImage createImage(GraphicsConfiguration gc, int width, int height, int type) {
    double scale = gc == null ? 1 : gc.getDefaultTransform().getScaleX();
    return new BufferedImage(Math.max(1, (int)Math.ceil(width * scale)), Math.max(1, (int)Math.ceil(height * scale)), type);
  }
}

/*
 * Converts between images and bytes with ImageIO: it decodes bytes to an image, encodes an image
 * as PNG, and renders a Swing component offscreen to PNG bytes.
 */
package com.intellij.python.scientific.figures.base

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.imageio.ImageIO
import javax.swing.JComponent

object FigureUtil {
  /** The image the bytes (PNG, JPEG, GIF) hold; bytes of no known image format are an IOException. */
  @JvmStatic
  @Throws(IOException::class)
  fun fromRawBytes(bytes: ByteArray): BufferedImage =
    ImageIO.read(ByteArrayInputStream(bytes)) ?: throw IOException("The data is no image of a known format")

  /**
   * The encoding goes into an in-memory buffer, and the buffer's bytes are returned.
   */
  @JvmStatic
  fun toPngBytes(image: BufferedImage): ByteArray = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

  /** The component as it is painted, as PNG. */
  @JvmStatic
  fun componentToByteArray(component: JComponent): ByteArray {
    // A component that hasn't been laid out has width or height 0, and the BufferedImage
    // constructor rejects that, so each side is at least 1 pixel.
    val image = BufferedImage(maxOf(1, component.width), maxOf(1, component.height), BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    try {
      component.paint(g)
    }
    finally {
      // The graphics context is released even when painting throws.
      g.dispose()
    }
    return toPngBytes(image)
  }
}

// Stand-in for the rd platform (not rebuilt): an icon as a client draws it (its pixels as PNG).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import javax.swing.Icon

fun Icon.toModel(): IconModel {
  val image = BufferedImage(maxOf(1, iconWidth), maxOf(1, iconHeight), BufferedImage.TYPE_INT_ARGB)
  val g = image.createGraphics()
  try { paintIcon(null, g, 0, 0) } finally { g.dispose() }
  return IconModel(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}

/** The icon an icon model describes. */
fun IconModel.fromModel(): Icon = javax.swing.ImageIcon(ImageIO.read(png.inputStream()))

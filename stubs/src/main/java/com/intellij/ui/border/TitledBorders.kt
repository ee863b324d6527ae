// Stand-in for the host IDE's API (not rebuilt): a titled border (its title and inner/outer insets) and borders with a name.
package com.intellij.ui.border

import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border

open class IdeaTitledBorder(val title: String, indent: Int, val outsideInsets: Insets) : Border {
  val insideInsets = Insets(0, indent, 0, 0)
  override fun getBorderInsets(c: Component): Insets = Insets(outsideInsets.top + insideInsets.top + 16, outsideInsets.left + insideInsets.left,
                                                             outsideInsets.bottom + insideInsets.bottom, outsideInsets.right + insideInsets.right)
  override fun isBorderOpaque() = false
  /**
   * Only the title text is drawn here, with no separator line as in the IDE's titled border.
   */
  override fun paintBorder(c: Component, g: Graphics, x: Int, y: Int, width: Int, height: Int) { g.drawString(title, x + outsideInsets.left, y + 12) }
}

/** A border known by its name (so a theme's border can be recognised). */
open class NamedBorder(val name: String, private val delegate: Border) : Border by delegate

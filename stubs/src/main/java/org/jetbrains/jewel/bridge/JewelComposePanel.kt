// Stand-in for the maker's UI component library (not rebuilt): a Swing panel that shows composable content (run once into Swing components).
@file:JvmName("JewelComposePanelKt")
package org.jetbrains.jewel.bridge

import androidx.compose.runtime.Composer
import java.awt.BorderLayout
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

fun JewelComposePanel(content: () -> Unit): JComponent {
  val inner = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  Composer.into(inner, content)
  return JPanel(BorderLayout()).apply { add(inner, BorderLayout.CENTER) }
}

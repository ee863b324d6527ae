// Stand-in for the host IDE's API (not rebuilt): the main toolbar's background for a button's pop state.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = when (state) {
  ActionButtonComponent.PUSHED -> Color(0x5C6164)
  ActionButtonComponent.SELECTED, ActionButtonComponent.POPPED -> Color(0x4E5157)
  else -> null
}

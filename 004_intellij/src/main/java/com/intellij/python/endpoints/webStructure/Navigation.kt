/*
 * Shows a short information hint with coloured text and an optional icon at the point of a mouse
 * event; buildHint wraps the label in a 5-pixel empty border.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.hint.HintUtil
import com.intellij.ui.SimpleColoredText
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.JBUI
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent

internal fun showEventHint(text: SimpleColoredText, icon: Icon?, mouseEvent: MouseEvent) {
  val hint = buildHint(text, icon)
  val point = RelativePoint(mouseEvent)
  // No hide flags are passed, and the hint has a timeout of 750 ms.
  HintManager.getInstance().showHint(hint, point, 0, 750)
}

private fun buildHint(text: SimpleColoredText, icon: Icon?): JComponent {
  val label = HintUtil.createInformationLabel(text, icon)
  label.border = JBUI.Borders.empty(5)
  return label
}

/*
 * Renders one step as a left-aligned row with a number label and a step label.
 */
package com.intellij.dataWrangler.impl.view.steps

import java.awt.FlowLayout
import javax.swing.JLabel
import javax.swing.JPanel

/** One step in a list: its number and label, its details as tool tip; a selected step is shown in bold. */
class TransformationStepItemComponent(val label: String, val index: Int, val details: String, val selected: Boolean) : JPanel(FlowLayout(FlowLayout.LEFT, 4, 0)) {
  init {
    // The row is not opaque, so the parent panel's background shows through it.
    isOpaque = false
    add(JLabel("$index."))
    add(JLabel(label).apply { if (selected) font = font.deriveFont(java.awt.Font.BOLD) })
    // An empty details string leaves the row without a tool tip.
    if (details.isNotEmpty()) toolTipText = details
  }
}

// Stand-in for the rd UI library (not rebuilt): the Swing view of a host-described control (label, link, children in a column).
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** Builds the control's view; it follows the control's visibility and enabled state while [lifetime] lasts. */
fun getView(control: BeControl, lifetime: Lifetime): JComponent {
  val view: JComponent = when {
    control is BeLink -> JButton(control.text).apply { addActionListener { control.action() } }
    control.children.isEmpty() -> JLabel(control.text ?: "")
    else -> JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      control.text?.let { add(JLabel(it)) }
      control.children.forEach { add(getView(it, lifetime)) }
    }
  }
  view.name = control.kind
  control.visible.advise(lifetime) { view.isVisible = it == ControlVisibility.Visible }
  control.enabled.advise(lifetime) { view.isEnabled = it }
  control.tooltip.advise(lifetime) { view.toolTipText = it }
  return view
}

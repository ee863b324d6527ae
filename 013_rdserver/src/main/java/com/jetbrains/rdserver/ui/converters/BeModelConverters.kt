/*
 * The control's text is read once, from a label, button or text component, else from the
 * component's name. Every later listener refresh rereads visibility, enabled state, focusability
 * and tooltip together.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/** The client control for this component (its children converted alike), kept in step with its visibility, enabled state and tooltip while [lifetime] lasts. */
fun JComponent.toBeModel(options: TrackOptions, lifetime: Lifetime): BeControl {
  val text = when (this) {
    is JLabel -> text
    is AbstractButton -> text
    is JTextComponent -> text
    else -> name
  }
  // The control type is the component's simple class name, or component for an anonymous class,
  // whose simple name is empty.
  val control = BeControl(javaClass.simpleName.ifEmpty { "component" }, text)
  fun sync() {
    control.visible.set(if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    control.enabled.set(isEnabled)
    control.focusable.set(isFocusable)
    control.tooltip.set(toolTipText)
  }
  sync()
  val propertyListener = PropertyChangeListener { sync() }
  val componentListener = object : ComponentAdapter() {
    override fun componentShown(e: ComponentEvent) = sync()
    override fun componentHidden(e: ComponentEvent) = sync()
  }
  // The listeners are attached for the span of lifetime and removed when it ends, so after that
  // the component no longer writes into its control.
  lifetime.bracketIfAlive({
    addPropertyChangeListener("enabled", propertyListener)
    addPropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, propertyListener)
    addComponentListener(componentListener)
  }, {
    removePropertyChangeListener("enabled", propertyListener)
    removePropertyChangeListener(JComponent.TOOL_TIP_TEXT_KEY, propertyListener)
    removeComponentListener(componentListener)
  })
  // Children share the same options and lifetime; a text component's internal children are not
  // converted, so a JTextField yields a single control.
  if (this !is JTextComponent) components.filterIsInstance<JComponent>().mapTo(control.children) { it.toBeModel(options, lifetime) }
  return control
}

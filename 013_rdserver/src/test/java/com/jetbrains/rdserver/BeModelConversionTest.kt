/*
 * Converts a Swing panel into a control tree for a guest session. Checks that the tree mirrors the
 * panel's children in order. Then checks that later changes to the button reach its control only
 * while the conversion's lifetime is alive.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

/** A component that a streamed window's client draws itself becomes a control tree kept in step with the component while bound. */
class BeModelConversionTest {
  @Test
  fun `the control follows the component until its lifetime ends`() {
    val button = JButton("Run")
    val panel = JPanel().apply { add(JLabel("Target:")); add(button) }
    val lifetime = LifetimeDefinition()
    val session = ClientAppSessionImpl(ClientId("guest"), ClientType.GUEST)
    val control = panel.toBeModel(TrackOptions(session, BeConversionContext.LUX), lifetime)
    // One child control per component, in add order: the label first, then the button, each
    // carrying its component's text.
    assertEquals(listOf("Target:", "Run"), control.children.map { it.text })

    val buttonControl = control.children[1]
    // These changes are made after conversion, so they must reach the control that already exists.
    button.isEnabled = false
    button.toolTipText = "Runs the target"
    assertEquals(false, buttonControl.enabled.value)
    assertEquals("Runs the target", buttonControl.tooltip.value)

    // After termination, re-enabling the button no longer reaches the control. It keeps enabled
    // false, and its visibility is still Visible.
    lifetime.terminate()
    button.isEnabled = true
    assertEquals(false, buttonControl.enabled.value)
    assertEquals(ControlVisibility.Visible, buttonControl.visible.value)
  }
}

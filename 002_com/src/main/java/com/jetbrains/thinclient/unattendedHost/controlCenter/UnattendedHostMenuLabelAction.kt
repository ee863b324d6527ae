/*
 * Supplies the control centre's host label as a toolbar component and opens its popup when the
 * label is activated. The popup holds a label with the action's text and a command button built
 * around an empty horizontal toolbar. When the clicked component is known, the popup is placed
 * under it.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JLabel

/** The host label of the unattended-host control centre; its popup belongs to the current connection. */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  /**
   * Every toolbar place that shows this action gets its own HostLabelDropdown bound to it.
   */
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = HostLabelDropdown(this, place, presentation)

  /** Opens the control centre's popup under the label; it closes when the label moves or resizes while the client is connected. */
  override fun actionPerformed(e: AnActionEvent) {
    val rightActionToolbar = ActionManager.getInstance().createActionToolbar(e.place, DefaultActionGroup(), true)
    val popup = JBPopupFactory.getInstance().createComponentPopupBuilder(JLabel(e.presentation.text), null)
      .setCommandButton(UnattendedHostMenuLabelActionActionPerformedPopupClosure1x2(rightActionToolbar))
      .createPopup()
    // When the event has no input event or no source component, the popup goes to a location
    // guessed from the data context, and no move listener is attached.
    val owner = e.inputEvent?.component
    if (owner == null) {
      popup.show(JBPopupFactory.getInstance().guessBestPopupLocation(e.dataContext))
      return
    }
    owner.addComponentListener(UnattendedHostMenuLabelActionActionPerformedClosure3(popup))
    // Point(0, owner.height) is the label's lower-left corner: for a label 24 pixels high, the
    // popup's top-left sits 24 pixels below the label's top.
    popup.show(RelativePoint(owner, Point(0, owner.height)))
  }

  companion object {
    /** The presentation's client property that holds the label's status. */
    @JvmField val STATUS_KEY: com.intellij.openapi.util.Key<StatusLabelUpdate> = com.intellij.openapi.util.Key.create("UnattendedHostMenuLabelAction.status")

    /** The connection the popup belongs to; null once the client is disconnected. */
    @JvmStatic fun token(): Any? = getFrontendAppSessionOrNull()
  }
}

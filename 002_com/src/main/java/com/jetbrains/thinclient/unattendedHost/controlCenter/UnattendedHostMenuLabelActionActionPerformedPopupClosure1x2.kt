/*
 * Wraps an action toolbar's component as an ActiveComponent, returning it transparent and
 * borderless.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI

import javax.swing.JComponent

class UnattendedHostMenuLabelActionActionPerformedPopupClosure1x2(private val rightActionToolbar: ActionToolbar) :
  ActiveComponent.Adapter() {

  /**
   * Opacity and border are reset on every call, overwriting any later changes to the toolbar
   * component.
   */
  override fun getComponent(): JComponent = rightActionToolbar.component.also { component ->
      component.apply {
        isOpaque = false
        component.border = JBUI.Borders.empty()
      }
    }

}

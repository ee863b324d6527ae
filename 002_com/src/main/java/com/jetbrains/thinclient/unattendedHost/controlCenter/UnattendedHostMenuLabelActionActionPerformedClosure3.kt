package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.isDetached

import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

// Closes the popup when the owner component moves or resizes, unless the popup is detached.
class UnattendedHostMenuLabelActionActionPerformedClosure3(private val popup: JBPopup) : ComponentAdapter() {
  override fun componentMoved(e: ComponentEvent) {
    if (UnattendedHostMenuLabelAction.token() != null && !isDetached()) popup.cancel()
  }

  override fun componentResized(e: ComponentEvent) {
    if (UnattendedHostMenuLabelAction.token() != null && !isDetached()) popup.cancel()
  }
 }

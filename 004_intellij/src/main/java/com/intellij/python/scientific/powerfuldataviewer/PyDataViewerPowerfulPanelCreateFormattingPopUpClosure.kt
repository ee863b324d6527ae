/*
 * A function object that passes the confirmed formatting popup to the panel's onFormattingPopUpOk.
 */
package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.openapi.ui.popup.JBPopup

internal class PyDataViewerPowerfulPanelCreateFormattingPopUpClosure(private val receiver: PyDataViewerPowerfulPanel) : (JBPopup) -> Unit {
  override fun invoke(popup: JBPopup) {
    receiver.onFormattingPopUpOk(popup)
  }
}

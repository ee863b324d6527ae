/*
 * Shows connection messages as plain message dialogs queued on the application's UI thread, and
 * runs the close callback afterwards.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.ApplicationManager
import javax.swing.JOptionPane

/** The dialogs the client shows about its connection; [onClose] runs once the user closed them. */
object ControllerConnectionNotifications {
  fun showOtherControllerConnectedDialog(onClose: () -> Unit) = show("Another controller has connected to the host.", onClose)

  fun showRemoteDevErrorDialog(message: String, onClose: () -> Unit) = show(message, onClose)

  private fun show(message: String, onClose: () -> Unit) {
    ApplicationManager.getApplication().invokeLater {
      try {
        if (!java.awt.GraphicsEnvironment.isHeadless()) JOptionPane.showMessageDialog(null, message)
      }
      finally {
        // Placed in finally, so the callback runs even when headless with no dialog shown, or when
        // showing the dialog fails.
        onClose()
      }
    }
  }
}

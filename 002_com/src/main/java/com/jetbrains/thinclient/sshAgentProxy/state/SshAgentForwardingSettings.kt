/*
 * An application service holding the forwarding settings. Changing the switch publishes the new
 * value synchronously to every listener on the application bus.
 */
package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** The client's SSH agent forwarding settings: whether it is on, the dialog's last state, and the access granted for this session. */
@Service(Service.Level.APP)
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = true
    set(value) {
      // Publishes on every assignment, even of an unchanged value, and only after the field is
      // set, so listeners read the new value.
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }
  var lastDialogAuthState: AuthDialogState? = null
  /** The access the user granted for the whole session; null until then. */
  var currentSessionParams: ConnectionParams? = null

  companion object {
    @JvmStatic fun getInstance(): SshAgentForwardingSettings = ApplicationManager.getApplication().getService(SshAgentForwardingSettings::class.java)!!
  }
}

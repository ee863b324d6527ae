/*
 * Checks that switching the application-wide SSH agent forwarding setting reaches a subscribed
 * SshAgentProxyEndPointAppSessionInitializedClosure, which copies the flag into the model's
 * enabled value. The test subscribes on its own message-bus connection, turns the setting on and
 * then off, and restores it afterwards.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// C6 (the parts no hidden string is on): the host hears when forwarding is switched.
class SshAgentForwardingSettingsTest {
  @Test
  fun `switching forwarding tells the host's model`() {
    val model = SshAgentProxyModel()
    val connection = ApplicationManager.getApplication().messageBus.connect()
    connection.subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(model))
    try {
      val settings = SshAgentForwardingSettings.getInstance()
      settings.forwardingEnabled = true
      assertEquals(true, model.enabled.value)
      settings.forwardingEnabled = false
      assertEquals(false, model.enabled.value)
    }
    finally {
      // The connection is disconnected before the reset below, so the reset does not reach the
      // model. The setting is an application singleton, so it is put back to true for later tests.
      connection.disconnect()
      SshAgentForwardingSettings.getInstance().forwardingEnabled = true
    }
  }

}

/*
 * Declares the application topic for changes of the forwarding switch. It also declares a listener
 * that copies each change into the host's SSH agent proxy model.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Hears when SSH agent forwarding is turned on or off. */
interface SshAgentForwardingSettingsListener {
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    // With NONE, messages stay on the bus they are published on.
    @JvmField val TOPIC = Topic(SshAgentForwardingSettingsListener::class.java, Topic.BroadcastDirection.NONE)
  }
}

/** Tells the host whether the client forwards its agent, whenever the setting changes. */
internal class SshAgentProxyEndPointAppSessionInitializedClosure(private val model: com.jetbrains.codeWithMe.model.SshAgentProxyModel) :
  SshAgentForwardingSettingsListener {
  override fun forwardingEnabledChanged(enabled: Boolean) {
    model.enabled.set(enabled)
  }
}

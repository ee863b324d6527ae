// Stand-in for the host's SSH plug-in (not rebuilt): the connector to the user's own SSH agent; the stand-in has no agent
// connector library, so it offers none.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService {
  /** The connector to the user's agent and its name, or null when none is available. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    private val instance = SshConnectionService()
    @JvmStatic fun getInstance(): SshConnectionService = instance
  }
}

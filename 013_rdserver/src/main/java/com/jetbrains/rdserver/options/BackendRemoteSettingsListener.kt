/*
 * For every client project session, makes one settings host for the session's project and
 * application session and binds it. Its work is tied to the lifetime passed in.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.PerClientProjectProtocolExtListener

/** A client's project session starts: the host's settings pages of the project are offered to the client. */
class BackendRemoteSettingsListener : PerClientProjectProtocolExtListener {
  override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession) {
    BackendRemoteSettingsHost(lifetime, session.project, session.appSession).bind()
  }
}

/*
 * Installs, once per client session, suspend handlers for the client's requests for the host's
 * logs and fingerprints on the session's diagnostics model.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListener

/** Answers a client's requests for the host's logs and fingerprints. */
class CodeWithMeDiagnosticsModelListener : PerClientProtocolExtListener {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession) {
    val model = session.protocol.codeWithMeDiagnosticsModel
    // setSuspend makes the handler run as a coroutine, so the reply is sent when the closure
    // finishes.
    model.getLogsFromBackend.setSuspend(CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure3(session))
    model.getFingerprints.setSuspend(CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure4())
  }
}

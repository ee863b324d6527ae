/*
 * When the protocol creates the AuthModel extension for a session, this installs a suspending
 * handler for authRequest.
 */
package com.jetbrains.thinclient.auth

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AuthModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.protocol.ProtocolExtListener

/** Answers the host's auth requests through the session's generic auth service. */
class FrontendGenericAuthListener : ProtocolExtListener<AuthModel>(AuthModel::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: AuthModel) {
    // The handler closure is built from this session, so each session's auth requests are answered
    // with that session in hand.
    model.authRequest.setSuspend(FrontendGenericAuthListenerExtensionCreatedClosure(session))
  }
}

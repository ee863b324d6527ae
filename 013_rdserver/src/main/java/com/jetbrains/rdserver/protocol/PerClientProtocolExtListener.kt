/*
 * Fans a session start out to every plugin registered for it, with one interface for client app
 * sessions and one for client project sessions, each on its own extension point. The code that
 * starts a session calls sessionStarted, which walks the extension list in order and gives each
 * listener the session and a lifetime. A listener that throws is logged with its class name and
 * the session.
 */
package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when a client's session (and its protocol) starts: puts the host's handlers on the client's models. */
interface PerClientProtocolExtListener {
  fun extensionCreated(lifetime: Lifetime, session: ClientAppSession)

  companion object {
    val EP: ExtensionPointName<PerClientProtocolExtListener> = ExtensionPointName.create("com.jetbrains.rdserver.perClientProtocolExtListener")
    private val LOG = Logger.getInstance(PerClientProtocolExtListener::class.java)

    /** Tells every registered listener; one that fails is logged and the others still run. */
    fun sessionStarted(lifetime: Lifetime, session: ClientAppSession) = EP.extensionList.forEach {
      // Catching Throwable means even an Error from one listener is logged and does not stop the
      // loop, so the remaining listeners still run.
      try { it.extensionCreated(lifetime, session) } catch (e: Throwable) { LOG.error("${it.javaClass.name} failed for $session", e) }
    }
  }
}

/** Told when a client's project session starts: puts the host's handlers on the client's project models. */
interface PerClientProjectProtocolExtListener {
  fun extensionCreated(lifetime: Lifetime, session: com.intellij.openapi.client.ClientProjectSession)

  companion object {
    val EP: ExtensionPointName<PerClientProjectProtocolExtListener> = ExtensionPointName.create("com.jetbrains.rdserver.perClientProjectProtocolExtListener")
    private val LOG = Logger.getInstance(PerClientProjectProtocolExtListener::class.java)

    fun sessionStarted(lifetime: Lifetime, session: com.intellij.openapi.client.ClientProjectSession) = EP.extensionList.forEach {
      try { it.extensionCreated(lifetime, session) } catch (e: Throwable) { LOG.error("${it.javaClass.name} failed for $session", e) }
    }
  }
}

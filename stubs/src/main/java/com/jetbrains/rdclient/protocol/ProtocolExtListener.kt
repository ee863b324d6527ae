// Stand-in for the rd client library (not rebuilt): listeners told when a frontend session's protocol model is created; each puts
// the client's handlers on it.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getProtocol
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

abstract class ProtocolExtListener<T : Any>(val extensionClass: KClass<T>) {
  abstract fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: T)

  companion object {
    val EP_NAME = ExtensionPointName<ProtocolExtListener<*>>("com.jetbrains.rdclient.protocolExtListener")
    private val LOG = Logger.getInstance(ProtocolExtListener::class.java)

    /** Tells every registered listener of its model on the session's protocol; one that fails is logged, the others still run. */
    fun sessionStarted(lifetime: Lifetime, session: ClientAppSession) = EP_NAME.extensionList.forEach {
      try { it.created(lifetime, session) } catch (e: Throwable) { LOG.error("${it.javaClass.name} failed for $session", e) }
    }

    private fun <T : Any> ProtocolExtListener<T>.created(lifetime: Lifetime, session: ClientAppSession) =
      extensionCreated(lifetime, session, session.getProtocol().getOrCreateExtension(extensionClass) { extensionClass.createInstance() })
  }
}

// Stand-in for the rd client library (not rebuilt): the protocol of a frontend session (one per session, ended with it).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.WeakHashMap

private val protocols = WeakHashMap<ClientAppSession, IProtocol>()

fun ClientAppSession.getProtocol(): IProtocol = synchronized(protocols) { protocols.getOrPut(this) { Protocol("frontend:$clientId") } }

/** The stand-in's connection: the session talks over [protocol] (the one the host's session of this client uses). */
internal fun ClientAppSession.bindProtocol(protocol: IProtocol) = synchronized(protocols) { protocols[this] = protocol }

/** The application's frontend session (the connection to the host), or null while not connected. */
fun getFrontendSessionOrNull(application: com.intellij.openapi.application.Application): ClientAppSession? =
  com.intellij.openapi.client.ClientSessionsManager.getAppSessions(com.intellij.openapi.client.ClientKind.FRONTEND).firstOrNull()

// Stand-in for the rd client library (not rebuilt): the protocol of a frontend session (one per session, ended with it).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.WeakHashMap

private val protocols = WeakHashMap<ClientAppSession, IProtocol>()

fun ClientAppSession.getProtocol(): IProtocol = synchronized(protocols) { protocols.getOrPut(this) { Protocol("frontend:$clientId") } }

/*
 * Being a fun interface, it can be given as a suspending lambda that opens a transport bound to
 * the passed lifetime definition.
 */
package com.intellij.platform.split.connection.transport.client.connect

import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Opens a transport for a connection that lives as long as the given lifetime; null when none could be opened. */
fun interface ConnectionRequestor {
  suspend fun connect(lifetime: LifetimeDefinition): ConnectedTransport?
}

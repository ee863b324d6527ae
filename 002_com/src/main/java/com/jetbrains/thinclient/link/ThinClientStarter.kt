/*
 * Program entry that turns the command-line link into link events for a loop. The event flow first
 * sends one NewConnection for the link. When the connection signal fires, it sends Disconnect and
 * closes, and closing the flow terminates the subscription lifetime.
 */
package com.jetbrains.thinclient.link

import com.intellij.idea.IdeStarter
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionSignalService
import com.jetbrains.thinclient.connection2.Connection
import com.jetbrains.thinclient.connection2.LinkConnectionAdapter
import kotlinx.coroutines.flow.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import java.net.URI

/**
 * The client program's start, `thinClient JOIN_LINK`: connects to the host of the link and follows it through the link loop
 * until the connection signal asks to disconnect.
 */
class ThinClientStarter : IdeStarter() {
  override fun isHeadless(): Boolean = true

  override suspend fun start(args: List<String>) {
    // args[1] is the link. A missing second argument fails with the usage text; a malformed one
    // throws URISyntaxException from URI.
    val link = URI(requireNotNull(args.getOrNull(1)) { "usage: thinClient JOIN_LINK" })
    val events = callbackFlow<LinkEvent> {
      send(LinkConnectionLoop.NewConnection(link))
      val lifetime = LifetimeDefinition()
      // trySend is used because the signal callback cannot suspend.
      service<ConnectionSignalService>().signal.advise(lifetime) { trySend(LinkConnectionLoop.Disconnect); close() }
      awaitClose { lifetime.terminate() }
    }
    val loop = LinkConnectionLoop(System.getProperty("user.name"), events)
    // The flow is named after the link's host, or after the whole link when it has no host, as
    // with an opaque URI.
    val connection: Connection = LinkConnectionAdapter(LinkConnectionFlow(link.host ?: link.toString(), loop))
    connection.connect()
  }
}

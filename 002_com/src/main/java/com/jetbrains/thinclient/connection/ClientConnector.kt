/*
 * Declares the contract for opening a client connection: connect suspends until a ClientConnection
 * for the URI exists under the parent lifetime. downloadInfo may be null.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.client.ClientConnection
import com.intellij.remoteDev.connection.JetBrainsClientDownloadInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import java.net.URI

interface ClientConnector {
  suspend fun connect(url: URI, parentLifetime: Lifetime, progressWindow: ConnectionProgressWindow?): ClientConnection
  val downloadInfo: JetBrainsClientDownloadInfo?
}

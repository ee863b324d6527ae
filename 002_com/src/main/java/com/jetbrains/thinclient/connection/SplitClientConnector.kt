/*
 * Connects by taking the protocol of the application's current client session and opening a split
 * connection to the link with it, under a lifetime nested in the caller's lifetime.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.platform.split.connection.client.ClientConnection
import com.intellij.platform.split.connection.client.split.SplitClientConnection
import com.intellij.remoteDev.connection.JetBrainsClientDownloadInfo
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import java.net.URI

/** The client's [ClientConnector] (an application service): the split connection to the link's host carries the client's protocol. */
class SplitClientConnector : ClientConnector {
  /**
   * Always null, so no client download information is offered.
   */
  override val downloadInfo: JetBrainsClientDownloadInfo? get() = null

  override suspend fun connect(url: URI, parentLifetime: Lifetime, progressWindow: ConnectionProgressWindow?): ClientConnection {
    val protocol = ClientSessionsUtil.getCurrentSession(application).getProtocol()
    // The nested lifetime ends when the parent ends, and it can also end on its own without ending
    // the parent.
    return SplitClientConnection.connect(url, parentLifetime.createNested(), protocol) {
      // Called with each piece of protocol data and logs only its size, at debug level; the
      // progress window is not used.
      ThinClientConnector.logger.debug("[$url] ${it.size} bytes for the protocol")
    }
  }
}

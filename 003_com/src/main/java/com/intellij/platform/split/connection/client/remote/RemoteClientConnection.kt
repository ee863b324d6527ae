/*
 * Extends ClientConnection with what the remote client reported about itself, which may be null.
 */
package com.intellij.platform.split.connection.client.remote

import com.intellij.platform.split.connection.client.ClientConnection

/** A connection of a remote client, which told who it is. */
interface RemoteClientConnection : ClientConnection {
  fun remoteClientInfo(): RemoteClientInfo?
}

/** What a remote client told about itself; [userInfo] is the user it signed in as, if any. */
class RemoteClientInfo(private val userInfo: Any?) {
  /**
   * Typed as Any?, so callers must cast before they can use it.
   */
  fun userInfo(): Any? = userInfo
}

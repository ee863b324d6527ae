/*
 * A single-method fun interface, so a lambda can supply it; connect closes the result when the
 * session's lifetime ends.
 */
package com.intellij.cwm.connection

import java.net.InetSocketAddress

/** Creates the handler that serves a connection once its transport is up. */
fun interface HandlerFactory {
  fun create(serverAddress: InetSocketAddress, sessionState: SessionState): AutoCloseable
}

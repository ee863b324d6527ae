/*
 * Opens a connection by taking the client from the given source and returning the state its
 * connect call yields.
 */
package com.jetbrains.rdserver.clientsession

import com.intellij.platform.split.connection.impl.core.source.ConnectionSource
import com.intellij.platform.split.connection.impl.model.state.ConnectionState

class ConnectionLoader(private val source: ConnectionSource) {
  suspend fun load(): ConnectionState {
    return source.client().connect()
  }
}

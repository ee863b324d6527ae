/*
 * Both are fun interfaces, so a lambda can be a source and a suspending lambda its client.
 */
package com.intellij.platform.split.connection.impl.core.source

import com.intellij.platform.split.connection.impl.model.state.ConnectionState

/** Where connections come from: its client connects and tells the state it reached. */
fun interface ConnectionSource {
  fun client(): Client

  fun interface Client {
    suspend fun connect(): ConnectionState
  }
}

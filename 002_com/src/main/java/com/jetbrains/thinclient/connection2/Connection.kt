/*
 * Sealed contract for connections: each has a name and a suspending connect.
 */
package com.jetbrains.thinclient.connection2

sealed interface Connection {
  suspend fun connect()
  val name: String
}

/*
 * Holds a parsed server URL whose port stays null when none was written.
 */
package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server address (RFC 7064/7065), written `stun:host[:port]`; without a port the protocol's default is used. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int?) {
  enum class Protocol(val scheme: String, val defaultPort: Int) {
    STUN("stun", 3478), STUNS("stuns", 5349), TURN("turn", 3478), TURNS("turns", 5349)
  }

  /**
   * For example, TURNS with no port gives 5349.
   */
  val portNotNull: Int get() = port ?: protocol.defaultPort

  /**
   * A default port is not written out, so the string keeps the form it was given.
   */
  override fun toString(): String = "${protocol.scheme}:$host" + (port?.let { ":$it" } ?: "")
}

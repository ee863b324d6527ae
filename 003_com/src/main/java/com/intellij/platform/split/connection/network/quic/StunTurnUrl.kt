package com.intellij.platform.split.connection.network.quic

import java.net.URI

/** A STUN or TURN server address as in RFC 7064/7065: `stun:host[:port]`, `turns:host[:port][?transport=udp]`. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int?) {
  enum class Protocol(val scheme: String, val defaultPort: Int) {
    STUN("stun", 3478), STUNS("stuns", 5349), TURN("turn", 3478), TURNS("turns", 5349)
  }

  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = "${protocol.scheme}:$host" + (port?.let { ":$it" } ?: "")

  companion object {
    @JvmStatic
    fun parse(url: String): StunTurnUrl {
      val schemeEnd = url.indexOf(':')
      require(schemeEnd > 0) { "not a STUN/TURN url: $url" }
      val protocol = Protocol.entries.firstOrNull { it.scheme.equals(url.substring(0, schemeEnd), ignoreCase = true) }
                     ?: throw IllegalArgumentException("not a STUN/TURN url: $url")
      val authority = URI("//" + url.substring(schemeEnd + 1).substringBefore('?'))
      val host = authority.host ?: throw IllegalArgumentException("no host in $url")
      return StunTurnUrl(protocol, host.removePrefix("[").removeSuffix("]"), authority.port.takeIf { it >= 0 })
    }
  }
}

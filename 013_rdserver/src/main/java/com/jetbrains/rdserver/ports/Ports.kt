package com.jetbrains.rdserver.ports

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** Which port a host listens on. */
interface PortSpec {
  /** Opens a server socket on [address] (all interfaces when null) at this port. */
  fun bind(address: InetAddress?): ServerSocket
}

/** Exactly [port]. */
open class FixedPort(val port: Int) : PortSpec {
  override fun bind(address: InetAddress?): ServerSocket = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(address, port)) }
  override fun toString() = port.toString()
}

/** The port a host's clients connect to. */
interface HostPort : PortSpec

class FixedHostPort(port: Int) : FixedPort(port), HostPort

/** The first free port of [range] (any free port when all are taken). */
object DefaultHostPort : HostPort {
  val range = 5990..5999
  override fun bind(address: InetAddress?): ServerSocket {
    for (port in range) {
      try { return FixedPort(port).bind(address) } catch (_: IOException) {}
    }
    return FixedPort(0).bind(address)
  }
  override fun toString() = "default"
}

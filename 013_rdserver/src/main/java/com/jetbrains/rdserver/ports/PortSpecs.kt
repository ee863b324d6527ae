/*
 * Command-line port choices as a sealed hierarchy, so a `when` over PortSpec or HostPort can cover
 * every case. A HostPort is either a fixed number or the default object.
 */
package com.jetbrains.rdserver.ports

/** The port a host listens on for clients, as the command line gives it. */
sealed interface PortSpec

/** A given port number. */
data class FixedPort(val port: Int) : PortSpec

/** The port of the host's own listener: a given one, or the default. */
sealed interface HostPort : PortSpec
/**
 * A given port number for the host's own listener.
 */
data class FixedHostPort(val port: Int) : HostPort
/** The host's default port (the listener picks it). */
object DefaultHostPort : HostPort { override fun toString() = "DefaultHostPort" }

package com.jetbrains.rdserver.portForwarding.persist

/** A direct forwarding kept across restarts: the host port, the client port wanted for it, and its name. */
data class ForwardedPortInfo(val hostPortNumber: Int, val clientPortNumber: Int? = null, val name: String? = null)

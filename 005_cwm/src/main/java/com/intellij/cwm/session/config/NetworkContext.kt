package com.intellij.cwm.session.config

import java.net.InetAddress

/** Where this side connects from: the local address to bind, if one is set. */
class NetworkContext(val localAddress: InetAddress? = null)

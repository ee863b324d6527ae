package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger

object ConnectionLog {
    /** Logger named after [ClientWireRegistry]. */
    @JvmStatic
    val log: Logger = Logger.getInstance(ClientWireRegistry::class.java)
}

package com.jetbrains.thinclient.connection

import java.net.URI

/** The link of the host a connection goes to. */
data class ConnectionInfo(val uri: URI)

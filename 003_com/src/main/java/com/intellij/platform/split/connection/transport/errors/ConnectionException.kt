package com.intellij.platform.split.connection.transport.errors

import java.io.IOException

/** A connection attempt failed. */
open class ConnectionException(message: String?, cause: Throwable? = null) : IOException(message, cause)

/** The other side refused the connection: retrying the same address won't help. */
class ConnectionRefusedException(message: String?, cause: Throwable? = null) : ConnectionException(message, cause)

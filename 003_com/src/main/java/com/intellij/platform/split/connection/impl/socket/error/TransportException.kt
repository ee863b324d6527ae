package com.intellij.platform.split.connection.impl.socket.error

import java.io.IOException

/** No transport could be made. */
class TransportException(message: String, cause: Throwable? = null) : IOException(message, cause)

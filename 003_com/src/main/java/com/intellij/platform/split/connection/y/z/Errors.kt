package com.intellij.platform.split.connection.y.z

/** The connection can't go on (the names are the obfuscated ones the callers use): a fatal error. */
class i(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The connection dropped; it may be tried again. */
class z(message: String?, cause: Throwable? = null) : Exception(message, cause)

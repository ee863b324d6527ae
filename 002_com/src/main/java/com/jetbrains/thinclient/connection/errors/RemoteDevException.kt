/*
 * Connection error types that carry text for the user.
 */
package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.transport.errors.ConnectionException

/** A connection error with a message meant for the user. */
open class RemoteDevException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
  /**
   * Falls back to the class's simple name when no message was given, so the user text is never
   * null.
   */
  open fun userMessage(): String = message ?: javaClass.simpleName
}

/** The host rejected the client. */
class ServerRejectedException(message: String?, cause: Throwable? = null) : ConnectionException(message, cause)

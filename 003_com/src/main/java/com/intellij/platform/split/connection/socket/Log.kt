/*
 * Shared logger for the socket package, plus a formatter for state changes: a null previous gives
 * "state: X", otherwise "state: A -> B".
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionCounter

val LOG: Logger = Logger.getInstance("#com.intellij.platform.split.connection.socket")

fun describeTransition(previous: ConnectionCounter?, current: ConnectionCounter): String =
  if (previous == null) "state: $current" else "state: $previous -> $current"

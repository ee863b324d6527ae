/*
 * Signals TURN failures as an Error, with an optional cause.
 */
package com.intellij.platform.split.connection.network.turn

class TurnError(message: String?, cause: Throwable? = null) : Error(message, cause)

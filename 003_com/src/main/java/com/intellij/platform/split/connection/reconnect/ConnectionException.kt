package com.intellij.platform.split.connection.reconnect

/**
 * Exception with an optional message.
 */
public class ConnectionException(message: String? = null) : Exception(message)

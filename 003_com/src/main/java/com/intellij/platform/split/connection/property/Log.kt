/*
 * A logger for this package, named after SplitConnection.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(SplitConnection::class.java)

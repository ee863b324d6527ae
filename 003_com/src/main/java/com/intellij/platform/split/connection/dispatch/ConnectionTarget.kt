/*
 * Wraps a Connection as a Target, keeping it reachable through source.
 */
package com.intellij.platform.split.connection.dispatch

import com.intellij.platform.split.connection.creator.Connection

internal class ConnectionTarget(val source: Connection) : Target {
}

/*
 * Holds a single shared logger registered under the ReceiverMonitor class.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.openapi.diagnostic.Logger

object ReceiverLogHolder {
    val log: Logger = Logger.getInstance(ReceiverMonitor::class.java)
}

/*
 * Starts two coroutines in the caller's scope: one forwards frames from the host's channel to the
 * connection, and the other runs the host monitor.
 */
package com.intellij.platform.split.connection.relay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class ConnectionLauncher(private val host: Bootstrap, private val connection: Connection) {
    fun start(scope: CoroutineScope) {
        scope.launch {
            val channelReceive = host.openChannel()
            // Wait for each event's delay, then hand its payload to the connection
            channelReceive.consumeEach { frame ->
                host.delay(frame.delayMillis())
                connection.accept(frame.payload())
            }
        }

        // This is a separate launch so monitoring runs alongside the consume loop rather than only
        // after the channel closes.
        scope.launch { host.monitor() }
    }
}

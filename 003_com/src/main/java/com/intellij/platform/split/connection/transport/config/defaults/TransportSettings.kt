/*
 * Process-wide mutable transport defaults. Each is volatile, so a change is seen by the next read
 * on any thread, and readers such as the ping loop pick it up on their next pass.
 */
package com.intellij.platform.split.connection.transport.config.defaults

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Transport settings that the internal connection-config tab can change while a connection runs. */
object TransportSettings {
  @Volatile
  var connectionIdleTimeout: Duration = 30.seconds

  @Volatile
  var pingsInterval: Duration = 1.seconds

  @Volatile
  var transportLifetimeTerminationDelay: Duration = 5.seconds
}

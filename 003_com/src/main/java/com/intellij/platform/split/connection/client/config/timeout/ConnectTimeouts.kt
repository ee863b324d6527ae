/*
 * Reads each timeout from the registry on every access, so a registry change applies at the next
 * read. Each Timeout exposes its value as a Duration through the Y interface.
 */
package com.intellij.platform.split.connection.client.config.timeout

import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.split.connection.y.i.Y
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The timeouts of connecting a split connection, in milliseconds under registry keys (plugin.xml gives the defaults). */
object ConnectTimeouts {
  /** How long a whole connect (or a soft stop of a connection) may take. */
  val connectTimeout = Timeout("split.connection.connect.timeout.ms", 30_000)

  /** How long a new transport may take to become ready. */
  val readyTimeout = Timeout("split.connection.ready.timeout.ms", 10_000)

  /**
   * Registry.intValue falls back to defaultMs when the key has no value. For example, the connect
   * timeout's default of 30_000 gives 30 seconds.
   */
  class Timeout(private val key: String, private val defaultMs: Int) : Y {
    override val value: Duration get() = Registry.intValue(key, defaultMs).milliseconds
  }
}

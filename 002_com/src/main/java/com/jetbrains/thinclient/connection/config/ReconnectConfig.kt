/*
 * Reads the reconnection settings from the registry as durations, reading the registry again on
 * every value() call.
 */
package com.jetbrains.thinclient.connection.config

import com.intellij.openapi.util.registry.Registry
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The reconnection settings (registry). */
class ReconnectConfig {
  class Setting(private val key: String, private val defaultMs: Int) {
    fun value(): Duration = Registry.intValue(key, defaultMs).milliseconds
  }

  /**
   * The registry int is taken as milliseconds, so the default 1000 gives one second.
   */
  fun retryDelay(): Setting = Setting("thinclient.reconnect.retry.delay.ms", 1000)

  companion object {
    @JvmStatic val current: ReconnectConfig = ReconnectConfig()
  }
}

/*
 * Declares a Long delay that implementations expose for reading and replacing.
 */
package com.intellij.platform.split.connection.relay

interface DelaySource {
  fun delay(): Long

  fun updateDelay(delay: Long)
}

/*
 * Turns a connection decline reason into text for the user.
 */
package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** What the user is told when the other side declines the connection for [reason]. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  /**
   * The bundle key is built from the reason's name, so every reason needs its own
   * connection.declined entry.
   */
  fun text(): String = PlatformFrontendSplitBundle.message("connection.declined.${reason.name}")
}

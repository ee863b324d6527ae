/*
 * Keeps one process-wide detached flag, false at start; @Volatile makes each write visible to
 * readers on other threads.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

/** Whether the control centre's popup is detached (pinned as a window), so it stays where it is when its owner moves. */
@Volatile private var detached: Boolean = false

fun isDetached(): Boolean = detached

fun setDetached(value: Boolean) {
  detached = value
}

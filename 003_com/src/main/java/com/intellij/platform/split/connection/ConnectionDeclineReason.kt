/*
 * Holds only the enum of decline reasons, with no behavior attached.
 */
package com.intellij.platform.split.connection

/** Why the other side declined a connection. */
enum class ConnectionDeclineReason {
  UserDeclined,
  GuestLimitReached,
  OtherControllerLaunched,
  HostExit,
}

/*
 * Maps each way a connection ended to a fixed exit code and back. connectionCodeOf searches the
 * entries in order, so 4 gives JOIN_DECLINED, while an unmatched 99 gives INTERNAL_CWM_ERROR,
 * which is itself code 14.
 */
package com.jetbrains.thinclient.connection

/** How a client's connection ended; [exitCode] is the client process's exit code for it. */
enum class ConnectionCode(val exitCode: Int) {
  /**
   * Each code must stay unique, because the reverse lookup stops at the first match.
   */
  SUCCEED(0),
  CONNECTION_REQUEST_IN_PROGRESS(1),
  GUEST_LIMIT_REACHED(2),
  CONNECTION_FORBIDDEN(3),
  JOIN_DECLINED(4),
  INCOMPATIBLE(5),
  NO_RETRIES_LEFT(6),
  SESSION_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9),
  LICENSE_ERROR(10),
  HOST_EXITING(11),
  HOST_EXIT(12),
  FAILED_TO_START(13),
  INTERNAL_CWM_ERROR(14),
  OTHER_CONTROLLER_LAUNCHED(15);

  fun toExitCode(): Int = exitCode
}

/** The code an exit code stands for; an unknown one is an internal error. */
fun connectionCodeOf(exitCode: Int): ConnectionCode =
  ConnectionCode.entries.firstOrNull { it.exitCode == exitCode } ?: ConnectionCode.INTERNAL_CWM_ERROR

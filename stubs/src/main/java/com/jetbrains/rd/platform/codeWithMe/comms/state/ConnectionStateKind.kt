// Stand-in for the rd platform (not rebuilt): the states of a client connection.
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()
  object Connecting : ConnectionStateKind()
  object Connected : ConnectionStateKind()
  object Closed : ConnectionStateKind()
  data class Faulted(val fault: Throwable) : ConnectionStateKind()
  /** [reason] is the split connection's decline reason (an enum of the part that declines). */
  data class Declined(val reason: Enum<*>) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()

  override fun toString(): String = javaClass.simpleName
}

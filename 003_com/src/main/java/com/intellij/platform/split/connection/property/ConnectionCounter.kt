/*
 * States are singletons except failure and decline, which carry their cause. Compare the
 * singletons by identity and the others with `is`.
 */
package com.intellij.platform.split.connection.property

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** Wire-level state of a transport: handshaking, connected ([ConnectingState]), closed, failed ([Active]) or declined ([Finished]). */
sealed class ConnectionCounter {
  /**
   * Prints the class name, for example "ClosedState"; Active and Finished print as "Failed(…)" and
   * "Declined(…)".
   */
  override fun toString(): String = javaClass.simpleName
}

object HandshakingState : ConnectionCounter()

object ConnectingState : ConnectionCounter()

object ClosedState : ConnectionCounter()

class Active(val fault: Throwable) : ConnectionCounter() {
  override fun toString(): String = "Failed($fault)"
}

class Finished(val reason: ConnectionDeclineReason) : ConnectionCounter() {
  override fun toString(): String = "Declined($reason)"
}

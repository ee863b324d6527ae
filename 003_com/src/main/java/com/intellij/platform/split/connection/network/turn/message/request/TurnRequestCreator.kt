/*
 * Every request gets a new transaction id after its factory runs, so any id the factory set is
 * replaced.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Creates a STUN/TURN request with a new transaction id; [name] tells it in the logs. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  @JvmStatic
  fun create(name: String, factory: () -> Message): Message {
    val request = factory()
    request.transactionID = TransactionID.createNewTransactionID().bytes
    // The hex string is only built when trace logging is on.
    if (logger.isTraceEnabled) logger.trace("$name request ${request.transactionID.toHex()}")
    return request
  }

  private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
}

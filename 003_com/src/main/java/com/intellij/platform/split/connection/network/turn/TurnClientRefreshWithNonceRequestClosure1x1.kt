/*
 * Takes the lifetime carried by the message, updates the client's allocation lifetime with it, and
 * hands back the same message.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

internal class TurnClientRefreshWithNonceRequestClosure1x1(private val client: TurnClient) : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    val lifetime = TurnAttributeCollector.getLifetime(message)
    client.updateAllocationLifetime(lifetime)
    // Nothing in the message is modified.
    return message
  }
}

package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

// Default success-response handler: passes the response on unchanged.
internal class TurnRequestOnSuccessResponseClosure : suspend (Message) -> Message {
    override suspend fun invoke(message: Message): Message {
        return message
    }
}

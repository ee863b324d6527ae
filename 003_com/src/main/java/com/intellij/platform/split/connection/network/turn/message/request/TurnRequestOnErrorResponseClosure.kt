package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

// Default error-response handler: passes the response on unchanged.
internal class TurnRequestOnErrorResponseClosure : suspend (Message) -> Message {
    override suspend fun invoke(message: Message): Message {
        return message
    }
}

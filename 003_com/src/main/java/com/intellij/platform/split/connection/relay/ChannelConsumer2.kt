package com.intellij.platform.split.connection.relay

import kotlinx.coroutines.channels.consume

private class ChannelConsumer2(private val owner: Bootstrap) {
  suspend operator fun invoke() {
    owner.sessionChannel().consume {
      for (element in this) {
        val session = element as Session

        // Hand the session id to the owner first, then pass the payload to the session's callback
        owner.handle(session.descriptor().id())
        session.callback().invoke(session.descriptor().payload())
      }
    }
  }
}

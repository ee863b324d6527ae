/*
 * Suspends until the wrapped response future completes and returns its message; the scope argument
 * goes unused.
 */
package com.intellij.platform.split.connection.network.turn

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import org.ice4j.message.Message

internal class TurnClientSendRequestResponseClosure(private val responseFuture: CompletableFuture<Message>) : suspend (CoroutineScope) -> Message {
  override suspend fun invoke(scope: CoroutineScope): Message {
    // If the future failed, await rethrows its exception here.
    return responseFuture.await()
  }
}

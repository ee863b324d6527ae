/*
 * A suspending function object that ignores its scope and suspends, without blocking a thread,
 * until the future completes.
 */
package com.intellij.platform.split.connection.network.quic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture

/** Waits for the address that the first STUN server to answer saw. */
internal class StunConnectorGetStunnedAddressStunnedAddressClosure2x1(
  private val firstRespondedServer: CompletableFuture<InetSocketAddress?>,
) : suspend (CoroutineScope) -> InetSocketAddress? {
  /**
   * A future completed with null gives null; one completed exceptionally makes await throw that
   * exception.
   */
  override suspend fun invoke(scope: CoroutineScope): InetSocketAddress? = firstRespondedServer.await()
}

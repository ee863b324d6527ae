package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope

internal class BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(
  private val host: BackendActionsRegistrationHost,
  private val model: AsyncActionsModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The registry is only sent when no skip flag is set
    if (ActionTimestampKey.skipFlag() == null) {
      host.sendActionRegistry(model)
    }
  }
}

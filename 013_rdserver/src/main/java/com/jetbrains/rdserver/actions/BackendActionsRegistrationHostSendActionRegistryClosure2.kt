/*
 * Captures action registration models as a suspending function that, once invoked in a coroutine
 * scope, sends them to the actions model.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope

internal class BackendActionsRegistrationHostSendActionRegistryClosure2(
  private val actionsModel: AsyncActionsModel,
  private val models: List<ActionRegistrationModel>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The whole list is sent as one batch.
    actionsModel.registerActions.fire(models)
  }
}

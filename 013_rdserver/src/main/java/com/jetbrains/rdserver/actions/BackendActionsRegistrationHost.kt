/*
 * Builds registration models for every action the action manager knows and hands them, with the
 * client's async actions model, to a coroutine. One instance exists per client session as a
 * service. Its listener fires when a client's protocol extensions are created and starts the
 * sending in that client's lifetime scope.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Registers the host's actions on a client: sends the models of every registered action. */
class BackendActionsRegistrationHost(private val session: ClientAppSession, private val scope: CoroutineScope) {
  val converter = BackendActionConverter()
  private val options = BackendActionConverter.Options()

  fun sendActionRegistry(model: AsyncActionsModel) {
    val manager = ActionManager.getInstance()
    // Models are built on the calling thread. The empty prefix lists every registered id, and ids
    // whose action is gone or yields no model are dropped.
    val models = manager.getActionIdList("").mapNotNull { id -> manager.getAction(id)?.let { converter.createModel(it, options) } }
    // The coroutine runs on Dispatchers.Default in the host's scope and receives the list already
    // built.
    scope.launch(Dispatchers.Default) { BackendActionsRegistrationHostSendActionRegistryClosure2(model, models).invoke(this) }
  }

  /** Sends the action registry to a client once its session starts (unless the skip flag is set). */
  class MyListener : com.jetbrains.rdserver.protocol.PerClientProtocolExtListener {
    override fun extensionCreated(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, session: ClientAppSession) {
      val host = getInstance(session)
      val model = session.protocol.asyncActionsModel
      // Launched in the client's lifetime scope, so it is cancelled when that client's session
      // ends.
      lifetime.coroutineScope.launch { BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(host, model).invoke(this) }
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.service()
  }
}

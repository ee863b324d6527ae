package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Registers the host's actions on a client: sends the models of every registered action. */
class BackendActionsRegistrationHost(private val session: ClientAppSession, private val scope: CoroutineScope) {
  val converter = BackendActionConverter()
  private val options = BackendActionConverter.Options()

  fun sendActionRegistry(model: AsyncActionsModel) {
    val manager = ActionManager.getInstance()
    val models = standin.PluginRegistry.get().actionIds().sorted().mapNotNull { id -> manager.getAction(id)?.let { converter.createModel(it, options) } }
    scope.launch(Dispatchers.Default) { BackendActionsRegistrationHostSendActionRegistryClosure2(model, models).invoke(this) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.service()
  }
}

/*
 * Reacts to any property change on one action by rebuilding its registration model with the host's
 * converter and the captured options, then registering that model again.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.runInEdt
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

class BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(
  private val host: BackendActionsRegistrationHost,
  private val action: AnAction,
  private val options: BackendActionConverter.Options,
  private val actionsModel: AsyncActionsModel
) : PropertyChangeListener {
  override fun propertyChange(evt: PropertyChangeEvent) {
    // runInEdt moves the conversion onto the event dispatch thread.
    runInEdt {
      val model = host.converter.createModel(action, options)
      // When the converter yields null for this action, nothing is sent.
      if (model != null) {
        actionsModel.registerActions.fire(arrayListOf(model))
      }
    }
  }
}

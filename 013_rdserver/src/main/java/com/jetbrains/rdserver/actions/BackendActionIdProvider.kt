/*
 * Resolves the id a client uses for an action. A composite wrapper's own id comes before the
 * action manager's lookup, and the result is null when neither has one.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession

/** The id a client knows an action by: its registered id, or the id of the composite group that wraps it. */
object BackendActionIdProvider {
  fun getId(action: AnAction, session: ClientAppSession): String? =
    (action as? CompositeIdWrapperGroup)?.id ?: ActionManager.getInstance().getId(action)
}

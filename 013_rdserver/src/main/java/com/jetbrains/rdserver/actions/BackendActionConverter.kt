/*
 * Builds the registration model a client needs for a host action, optionally listing a group's
 * child ids.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns host actions into the models a client registers them by. */
class BackendActionConverter {
  /** [includeChildren]: whether a group's model lists its children. */
  data class Options(val includeChildren: Boolean = true)

  /** The model of [action]; null for separators and actions without an id. */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    if (action is Separator) return null
    val id = ActionManager.getInstance().getId(action) ?: return null
    /**
     * Children are read with a null event, and only those with a registered id are kept. A group
     * of three children with one unregistered lists two ids.
     */
    val children = if (options.includeChildren && action is ActionGroup) action.getChildren(null).mapNotNull { ActionManager.getInstance().getId(it) } else emptyList()
    val p = action.templatePresentation
    /**
     * Text and description come from the template presentation, not from any update.
     */
    return ActionRegistrationModel(id, p.text, p.description, action is ActionGroup, children)
  }
}

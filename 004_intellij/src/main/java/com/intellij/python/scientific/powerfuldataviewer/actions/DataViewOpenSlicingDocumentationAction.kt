/*
 * Opens the IDE help topic "use.expression.input" whenever the action runs. It uses neither the
 * event nor a project, so it behaves the same in any context.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle

@Suppress("ComponentNotRegistered")
internal class DataViewOpenSlicingDocumentationAction : DumbAwareAction() {
  /**
   * Sets the action's help icon and localized text for every place the action is shown.
   */
  init {
    templatePresentation.icon = AllIcons.Actions.Help
    templatePresentation.text = PyScientificBundle.message("action.DataViewOpenSlicingDocumentationAction.text")
  }

  override fun actionPerformed(e: AnActionEvent) {
    HelpManager.getInstance().invokeHelp("use.expression.input")
  }
}

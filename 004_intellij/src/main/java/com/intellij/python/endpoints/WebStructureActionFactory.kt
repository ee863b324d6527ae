/*
 * Collects popup actions for web structure elements from each registered factory extension whose
 * isAvailable accepts the project; a factory counts as available unless it overrides isAvailable.
 */
package com.intellij.python.endpoints

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface WebStructureActionFactory {
  fun isAvailable(project: Project): Boolean = true

  fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction>

  companion object {
    private val EP_NAME: ExtensionPointName<WebStructureActionFactory> = ExtensionPointName.create(
      "com.intellij.python.endpoints.webStructureActionBuilder")

    private const val MAX_LINES_PER_BUILDER: Int = 10

    private fun getAvailableBuilders(project: Project): List<WebStructureActionFactory> =
      EP_NAME.extensionList.filter { it.isAvailable(project) }

    // Keeps at most ten actions from each available factory and joins them in extension order, so
    // factories yielding 15, 4 and 0 give 10 + 4 + 0 = 14 actions. take stops pulling a factory's
    // sequence after ten items.
    fun getAvailableActions(project: Project,
                            webApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): List<WebStructureAction> =
      getAvailableBuilders(project).flatMap { actionBuilder ->
        actionBuilder.createActions(webApplicationContexts).take(MAX_LINES_PER_BUILDER).toList()
      }
  }
}

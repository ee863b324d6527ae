/*
 * Builds one back-navigation action for web-structure markers. On click, its handler looks for an
 * editor already open on the clicked element's file. It then hands the click-time contexts and the
 * element to NavigateBackGotoTargetHandler, which is invoked for that project, editor and file.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.openapi.editor.EditorFactory
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.PyEndpointsBundle.message
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebStructureAction
import com.intellij.python.endpoints.WebStructureActionFactory
import com.intellij.python.endpoints.WebStructureUsagesCollector
import java.awt.event.MouseEvent
import kotlin.sequences.Sequence

internal class GoToParentContextActionFactory : WebStructureActionFactory {
  override fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction> {
    val action = WebStructureAction(
      icon = GO_TO_PARENT_CONTEXT_ACTION_ICON,
      title = message("web.structure.line.marker.navigate.back"),
      accessibleName = message("web.structure.line.marker.navigate.back.accessible.name"),
      navigationHandler = NavigateBackNavigationHandler,
      logToFUS = { origin, event -> WebStructureUsagesCollector.logNavigateBack(origin, event) }
    )
    return sequenceOf(action)
  }

  /**
   * The handler has no fields, so every action built here shares the same object.
   */
  object NavigateBackNavigationHandler : WebStructureNavigationHandler {
    override fun navigate(mouseEvent: MouseEvent, element: PsiElement, runtimeWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>) {
      val file = element.containingFile
      // Only an existing editor is used: when the file has no open editor the click does nothing,
      // and when several are open the first one is taken.
      val editor = EditorFactory.getInstance().getEditors(file.fileDocument).firstOrNull() ?: return
      val handler = NavigateBackGotoTargetHandler(runtimeWebApplicationContexts, element)
      handler.invoke(element.project, editor, file)
    }
  }
}

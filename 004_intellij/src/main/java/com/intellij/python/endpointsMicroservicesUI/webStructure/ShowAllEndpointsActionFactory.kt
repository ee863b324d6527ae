/*
 * Builds one gutter action for each web application, and each action opens the Endpoints tool
 * window filtered to that application's endpoints. isAvailable turns the factory off when the
 * project has no tool window with the id Endpoints. createActions takes the first registered
 * endpoints project model and builds a filter string for each application. It uses that string in
 * both the action title and the click handler, so the title shows exactly what gets searched.
 */
package com.intellij.python.endpointsMicroservicesUI.webStructure

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.microservices.backend.flat.getActiveEndpointsView
import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebApplicationEndpointsProjectModel
import com.intellij.python.endpoints.WebStructureAction
import com.intellij.python.endpoints.WebStructureActionFactory
import com.intellij.python.endpoints.WebStructureUsagesCollector
import com.intellij.python.endpoints.getCommonSuffixPath
import com.intellij.python.endpointsMicroservicesUI.PyEndpointsMicroservicesUIBundle
import kotlin.sequences.Sequence

internal class ShowAllEndpointsActionFactory : WebStructureActionFactory {
  override fun isAvailable(project: Project): Boolean =
    ToolWindowManager.getInstance(project).getToolWindow("Endpoints") != null

  override fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction> {
    // Only the first extension is used. If none is registered, the model is null and the filter
    // falls back to the module-name form.
    val projectModel = EndpointsProjectModel.EP_NAME.extensionList.firstOrNull()
    return originalWebApplicationContexts.asSequence().map { (webApplication, urlPathsMethods) ->
      val filter = buildFilter(urlPathsMethods, projectModel, webApplication)
      WebStructureAction(
        SHOW_ALL_ENDPOINTS_ACTION_ICON,
        PyEndpointsMicroservicesUIBundle.message("web.structure.line.marker.show.all.endpoints", filter),
        PyEndpointsMicroservicesUIBundle.message("web.structure.line.marker.show.all.endpoints.accessible.name"),
        buildNavHandler(filter),
        { origin, mouseEvent -> WebStructureUsagesCollector.logShowAllEndpoints(origin, mouseEvent) }
      )
    }
  }

  private fun buildNavHandler(filter: String): GutterIconNavigationHandler<PsiElement> =
    GutterIconNavigationHandler { _, element: PsiElement ->
      val project = element.project
      // The tool window is looked up again at click time, and the click is ignored if it is
      // missing. The filter is applied in the callback passed to show.
      ToolWindowManager.getInstance(project).getToolWindow("Endpoints")?.let { endpointsToolWindow ->
        endpointsToolWindow.show {
          getActiveEndpointsView(project)?.showEndpoints(filter)
        }
      }
    }

  private fun buildFilter(
    urlPathsMethods: UrlPathsMethods,
    projectModel: EndpointsProjectModel?,
    webApplication: ModuleWebApplication?,
  ): String = buildString {
      // Example: with a WebApplicationEndpointsProjectModel whose tag is app, an application
      // titled api and a common suffix path users, the filter is "app: api /users". Any other
      // model gives "module: core /users" for a module named core.
      if (webApplication != null) {
        val modulePresentationFull =
          if (projectModel is WebApplicationEndpointsProjectModel) {
            projectModel.moduleQueryTag + ": " + webApplication.webApplication.title
          }
          else
            "module: ${webApplication.module.name}"
        append(modulePresentationFull)
        append(" ")
      }
      append("/")
      append(urlPathsMethods.getUrlPaths().getCommonSuffixPath())
    }.trim()
}

/*
 * Builds one gutter action for each unique URL path found across all web applications, and each
 * action opens that path in the HTTP client. createActions gathers every authority and each path's
 * HTTP methods, narrows the methods, and uses them to build the title and the navigation handler.
 * A usage-logging callback is attached to each action. The URL context is built only when the icon
 * is clicked.
 */
package com.intellij.python.endpointsHttpclient.webStructure

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.httpClient.http.request.microservices.OpenInHttpClientLineMarkerBuilder
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebStructureAction
import com.intellij.python.endpoints.WebStructureActionFactory
import com.intellij.python.endpoints.WebStructureUsagesCollector
import com.intellij.python.endpoints.authorities
import com.intellij.python.endpoints.toStringWithLeadingSlash
import com.intellij.python.endpoints.uniquePathHttpMethods
import com.intellij.python.endpointsHttpclient.PyEndpointsHttpclientBundle
import kotlin.sequences.Sequence

internal class GoToHttpClientActionFactory : WebStructureActionFactory {
  override fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction> {
    // Authorities are gathered from every application, so each action offers all of them,
    // whichever application declared the path.
    val allAuthorities = originalWebApplicationContexts.authorities()
    val pathHttpMethods = originalWebApplicationContexts.uniquePathHttpMethods()
    // The sequence is lazy, so titles and handlers are built only as the caller iterates.
    return pathHttpMethods.asSequence().map { (urlPath, methods) ->
      val filteredHttpMethods = filterHttpMethods(methods)
      WebStructureAction(
        GO_TO_HTTP_CLIENT_ACTION_ICON,
        buildTitle(urlPath, filteredHttpMethods),
        PyEndpointsHttpclientBundle.message("web.structure.line.marker.go.to.http.client.accessible.name"),
        buildNavHandler(allAuthorities, urlPath, filteredHttpMethods),
        { origin, mouseEvent -> WebStructureUsagesCollector.logGoToHttpClient(origin, mouseEvent) }
      )
    }
  }

  /**
   * The context allows only HTTP schemes and the given methods, and is narrowed to this one path.
   * If the builder returns null, the click does nothing.
   */
  private fun buildNavHandler(allAuthorities: Set<String>, urlPath: UrlPath, methods: Collection<String>): GutterIconNavigationHandler<PsiElement> =
    GutterIconNavigationHandler { event, element: PsiElement ->
      val context: UrlPathContext = UrlPathContext
        .supportingSchemes(UrlConstants.HTTP_SCHEMES)
        .withAuthorities(allAuthorities)
        .withMethods(methods)
        .subContexts(listOf(urlPath))

      val project = element.project
      OpenInHttpClientLineMarkerBuilder.fromUrlPathContext(
        project,
        context,
        false
      )
        ?.navigationHandler()
        ?.navigate(event, element)
    }

  private fun buildTitle(urlPath: UrlPath, methods: Collection<String>): String {
    // Example: GET, POST, PUT and DELETE give "GET|POST|PUT|...", because joinToString appends its
    // default truncation marker after three items.
    val pathPresentation = methods.joinToString("|", limit = 3) { it }
    val urlPathPresentation = urlPath.toStringWithLeadingSlash()
    val title = "$pathPresentation $urlPathPresentation"

    return PyEndpointsHttpclientBundle.message("web.structure.line.marker.go.to.http.client", title)
  }

  private fun filterHttpMethods(methods: Collection<String>): Collection<String> {
    val size = methods.size
    // Zero or one method is kept as is, even a method like HEAD. With two or more, only template
    // methods remain: GET and OPTIONS give just GET, and HEAD with OPTIONS gives none.
    return if (size < 2)
      methods
    else {
      methods.filter { it in HTTP_METHODS_FOR_TEMPLATE }
    }
  }
}

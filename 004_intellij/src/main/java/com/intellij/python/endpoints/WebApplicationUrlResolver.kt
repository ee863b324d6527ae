/*
 * Resolves HTTP URL requests against the endpoints of every web application in all modules of the
 * project. The factory creates a resolver only when at least one module has web structure.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.HttpUrlResolver
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.modules

class WebApplicationUrlResolver(private val project: Project) : HttpUrlResolver() {

  class Factory : UrlResolverFactory {
    override fun forProject(project: Project): WebApplicationUrlResolver? =
      if (project.modules.any { it.hasWebStructure() }) WebApplicationUrlResolver(project) else null
  }

  /**
   * Modules without web structure add nothing, so the result can be empty.
   */
  private fun getApplications(): Iterable<WebApplication> = project.modules.flatMap { getModuleWebStructure(it)?.webApplications ?: emptyList() }

  /**
   * The request path is expanded into its UrlPath combinations. An endpoint matches when its path
   * is compatible with any of them and, if the request names a method, the endpoint's methods
   * contain it; a null method matches every endpoint.
   */
  override fun resolve(request: UrlResolveRequest): Iterable<RenderedEndpoint> {
    val combinations = UrlPath.combinations(request.path)

    return getApplications().flatMap { application ->
      application.endpoints.filter { endpoint ->
        (request.method == null || endpoint.methods.contains(request.method!!)) &&
        combinations.any { endpoint.path.isCompatibleWith(it) }
      }
    }
  }

  override fun getVariants(): Iterable<RenderedEndpoint> = getApplications().flatMap { it.endpoints }
}

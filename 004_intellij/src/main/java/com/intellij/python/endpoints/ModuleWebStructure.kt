/*
 * Groups one module's HTTP routing nodes by provider and lazily derives the module's web
 * applications from them.
 */
package com.intellij.python.endpoints

import com.intellij.openapi.module.Module
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class ModuleWebStructure(
  val module: Module,
  val providerRouters: Map<HttpRouterProvider, Collection<HttpRoutingNode>>,
) {
  /**
   * Keeps only root routers whose pointer falls inside the module content scope, so a null pointer
   * drops the router; equal titles are ordered by provider class name.
   */
  val webApplications: Collection<WebApplication> by lazy {
    providerRouters
      .flatMap { (provider, routers) ->
        routers
          .filterIsInstance<HttpRouter>()
          .filter { it.root }
          .filter { router -> router.pointer?.let() { module.moduleContentScope.contains(it.virtualFile) } ?: false }
          .map { WebApplication(provider, it) }
      }
      .sortedWith(compareBy<WebApplication> { it.title }.thenBy { it.provider.javaClass.name })
  }
}

package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleType
import com.intellij.openapi.project.DumbModeBlockedFunctionality
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.psi.PsiManager
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.jetbrains.python.PythonLanguage
import com.jetbrains.python.PythonModuleTypeBase
import org.jetbrains.annotations.ApiStatus

fun Module.hasWebStructure(): Boolean {
  return ModuleType.`is`(this, PythonModuleTypeBase.getInstance())
}

/**
 * Merges the HTTP methods of every application per URL path, so a path served by two applications
 * with GET and POST maps to {GET, POST}.
 */
fun Map<ModuleWebApplication, UrlPathsMethods>.uniquePathHttpMethods(): Map<UrlPath, Set<String>> {
  return this.values.fold(mutableMapOf<UrlPath, MutableSet<String>>()) { union, next ->
    next.urlPathsWithAncestors.forEach { (urlPath, _) ->
      union.getOrPut(urlPath) { mutableSetOf() }.addAll(next.httpMethods)
    }
    union
  }
}

/**
 * Groups applications by ancestor path element, skipping paths that have no ancestor.
 */
fun Map<ModuleWebApplication, UrlPathsMethods>.ancestorApplicationPaths(): Map<PathElement, List<Pair<ModuleWebApplication, UrlPath>>> {
  return entries.flatMap { (moduleWebApplication, urlPathWithMethods) ->
    urlPathWithMethods.urlPathsWithAncestors.mapNotNull { (path, ancestor) ->
      ancestor?.let { it to (moduleWebApplication to path) }
    }
  }.groupBy({ it.first }) { it.second }
}

fun Map<ModuleWebApplication, UrlPathsMethods>.commonPathMasked(): String =
  uniquePathHttpMethods().keys.commonPathMasked()

/**
 * No paths give "/", one path is shown whole, and several paths show only their common suffix
 * after a "/.../" mask.
 */
fun Collection<UrlPath>.commonPathMasked(): String = when (size) {
  0 -> "/"
  1 -> this.first().toStringWithLeadingSlash()
  else -> "/.../" + getCommonSuffixPath(this)
}

/**
 * Every authority is cast to Authority.Exact, so any other kind of authority throws here.
 */
fun Map<ModuleWebApplication, UrlPathsMethods>.authorities(): Set<String> =
  keys.flatMap { moduleWebApplication ->
    moduleWebApplication?.webApplication?.authorities?.map { (it as Authority.Exact).text } ?: emptyList()
  }.toSet()

@ApiStatus.Internal
@RequiresBackgroundThread
@RequiresReadLock
fun getModuleWebStructure(module: Module): ModuleWebStructure? {
  // Modules that are not Python modules get no structure, and the project-wide cache is never
  // queried for them.
  if (!module.hasWebStructure()) return null

  return getProjectWebStructure(module.project)?.getPyModuleWebStructure(module)
}

/**
 * The function returns null if indexing is currently in progress
 */
@RequiresBackgroundThread
@RequiresReadLock
fun getProjectWebStructure(project: Project, blockedFunctionality: DumbModeBlockedFunctionality? = null): ProjectWebStructure? {
  // Routers are found through indexes, so nothing is built while indexing runs; the notification
  // appears only when the caller names the blocked functionality.
  if (DumbService.isDumb(project)) {
    blockedFunctionality?.let { functionality ->
      DumbService.getInstance(project).showDumbModeNotificationForFunctionality(
        PyEndpointsBundle.message("web.structure.is.not.available.during.index.update"),
        functionality
      )
    }
    return null
  }
  // The whole project structure is cached on the project and rebuilt only after a Python PSI
  // change, because the dependency is the Python-language modification tracker.
  return CachedValuesManager.getManager(project).getCachedValue(project) {
    // Only providers that implement WebApplicationEndpointsProvider contribute routers; all others
    // are dropped.
    val httpRouterProviders = EndpointsProvider.getAvailableProviders(project)
      .mapNotNull { it as? WebApplicationEndpointsProvider }
      .map { it.httpRouterProvider }

    val moduleWebStructures = ProjectUtil.getModules(project).filter { it.hasWebStructure() }.map { module ->
      ModuleWebStructure(
        module,
        httpRouterProviders.associateWith { httpRouterProvider ->
          httpRouterProvider.findRouters(module)
        }
      )
    }
    val value = ProjectWebStructure(moduleWebStructures)
    val psiModificationTracker = PsiManager.getInstance(project).getModificationTracker()
    CachedValueProvider.Result.createSingleDependency(value, psiModificationTracker.forLanguage(PythonLanguage.INSTANCE))
  }
}

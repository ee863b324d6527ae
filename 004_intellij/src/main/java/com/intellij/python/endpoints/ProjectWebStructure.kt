/*
 * Builds an in-memory graph of Python web routing for a project: for each Python module, the
 * routers that each web endpoints provider finds, plus their routing table records and endpoint
 * handlers. ProjectWebStructure lazily derives several lookups from that graph. It can index
 * elements by qualified name, by PSI element and file, from child to parents, and by root router.
 * From a PSI element it walks upward to every reachable root to build URL paths per web
 * application, then walks downward to collect declared HTTP methods. getProjectWebStructure caches
 * one instance per project and returns null while indexing runs.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleType
import com.intellij.openapi.project.DumbModeBlockedFunctionality
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.jetbrains.python.PythonLanguage
import com.jetbrains.python.PythonModuleTypeBase
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.ArrayDeque
import org.jetbrains.annotations.ApiStatus

data class ProjectWebStructure(val moduleWebStructures: Collection<ModuleWebStructure>) {
  /**
   * Flattens every router of every provider in every module, plus each HttpRouter's routing
   * records and endpoint handlers; being a Set, equal elements collapse into one.
   */
  private val pathElements: Set<PathElement> by lazy {
    buildSet {
      for (pyModuleWebStructure in moduleWebStructures) {
        for (providerRouters in pyModuleWebStructure.providerRouters.values) {
          for (router in providerRouters) {
            add(router)
            if (router is HttpRouter) {
              for (routingTableRecord in router.routingTable) {
                add(routingTableRecord)
              }
              for (endpointHandler in router.endpointHandlers) {
                add(endpointHandler)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Groups routing nodes by qualified name, so distinct node objects that share a name are treated
   * as one node by getParents.
   */
  private val fqnIndex: Map<String, Set<HttpRoutingNode>> by lazy {
    with(mutableMapOf<String, MutableSet<HttpRoutingNode>>()) {
      // getValue inserts and returns an empty set for a new key, so add needs no prior check; the
      // wrapper and the receiver share the same entries, and the wrapper is returned.
      val index = withDefaultMutable { getOrPut(it) { mutableSetOf() } }
      pathElements.filterIsInstance<HttpRoutingNode>().forEach { httpRouter ->
        index.getValue(httpRouter.qualifiedName).add(httpRouter)
      }
      index
    }
  }

  /**
   * Maps each application's root router name to the application; if two applications share a root
   * name, toMap keeps the later one.
   */
  val fqnRootIndex: Map<String, WebApplication> by lazy {
    moduleWebStructures.flatMap { pyModuleWebStructure ->
      pyModuleWebStructure.webApplications.map { webApplication ->
        webApplication.rootRouter.qualifiedName to webApplication
      }
    }.toMap()
  }

  /**
   * Only elements with gutter actions are indexed, each under both its own element and its
   * reference element. A lookup from either the declaration or the reference site therefore finds
   * it. Pointers whose element no longer resolves are skipped.
   */
  private val psiElementIndex: Map<PsiElement, Set<PathElement>> by lazy {
    with(mutableMapOf<PsiElement, MutableSet<PathElement>>()) {
      val index = withDefaultMutable { getOrPut(it) { mutableSetOf() } }
      pathElements.filter { it.hasGutterActions() }.forEach { pathElement ->
        pathElement.pointer?.let { pointer -> pointer.element?.let { element -> index.getValue(element).add(pathElement) } }
        pathElement.referencePointer?.let { pointer -> pointer.element?.let { element -> index.getValue(element).add(pathElement) } }
      }
      index
    }
  }

  private val psiFileIndex: Map<PsiFile, Collection<PsiElement>> by lazy {
    psiElementIndex.keys.groupBy { element -> element.containingFile }
  }

  /**
   * Child-to-parents edges: a record's parent is its router, the record's nextRouter has the
   * record as parent, and a handler's parent is its router. Following these edges climbs from a
   * handler toward root routers.
   */
  private val reverseIndex: Map<PathElement, Set<PathElement>> by lazy {
    with(mutableMapOf<PathElement, MutableSet<PathElement>>()) {
      val index = withDefaultMutable { getOrPut(it) { mutableSetOf() } }
      for (pyModuleWebStructure in moduleWebStructures) {
        pyModuleWebStructure.providerRouters.values.flatten().filterIsInstance<HttpRouter>().forEach { httpRouter ->
          httpRouter.routingTable.forEach { routingTableRecord ->
            index.getValue(routingTableRecord).add(httpRouter)
            index.getValue(routingTableRecord.nextRouter).add(routingTableRecord)
          }
          httpRouter.endpointHandlers.forEach { endpointHandler ->
            index.getValue(endpointHandler).add(httpRouter)
          }
        }
      }
      index
    }
  }

  /**
   * Keyed by root router object and paired with its module; on duplicate keys associateBy keeps
   * the later application.
   */
  private val rootWebApplicationIndex: Map<PathElement, ModuleWebApplication> by lazy {
    moduleWebStructures.flatMap { pyModuleWebStructure ->
      pyModuleWebStructure.webApplications.map { webApplication ->
        ModuleWebApplication(pyModuleWebStructure.module, webApplication)
      }
    }.associateBy { moduleWebApplication -> moduleWebApplication.webApplication.rootRouter }
  }

  companion object {
    /**
     * Depth cap on the deque or visited path. The iteration budget below counts every recursive
     * call in one walk.
     */
    const val MAX_DPS_DEPTH = 32
    const val MAX_DPS_ITERATIONS = 100000
  }

  fun getPyModuleWebStructure(module: Module): ModuleWebStructure? = moduleWebStructures.firstOrNull { it.module == module }

  private fun resolvePathElements(psiElement: PsiElement): Set<PathElement> {
    return psiElementIndex[psiElement].orEmpty()
  }

  /**
   * For a routing node, the parents of all nodes with the same qualified name are merged. For
   * example, two nodes named the same with one parent each yield both parents.
   */
  fun getParents(pathElement: PathElement): List<PathElement> {
    return (if (pathElement is HttpRoutingNode) {
      fqnIndex[pathElement.qualifiedName].orEmpty()
    }
    else {
      setOf(pathElement)
    }).flatMap { reverseIndex[it].orEmpty() }
  }

  private fun resolveModuleWebApplications(pathElement: PathElement, psiElement: PsiElement): Map<ModuleWebApplication, List<Pair<UrlPath, PathElement?>>> {
    val result = mutableMapOf<ModuleWebApplication, MutableList<Pair<UrlPath, PathElement?>>>()
    // True when the queried element is the reference site of pathElement; fillRoots then uses the
    // start element itself as the navigation target.
    val isBackSelfNavigation = pathElement.referencePointer?.element == psiElement
    // The deque starts with only pathElement; fillRoots pushes parents at the front, so first is
    // the node being examined and last is the start element.
    fillRoots(isBackSelfNavigation, pathElement, result, ArrayDeque(listOf(pathElement)), AtomicInteger(MAX_DPS_ITERATIONS))
    return result
  }

  private fun findHttpMethods(pathElement: PathElement): Collection<String> {
    val declaredHttpMethods = linkedSetOf<String>()
    fillDeclaredHttpMethods(declaredHttpMethods, pathElement, linkedSetOf(), AtomicInteger(MAX_DPS_ITERATIONS))
    // Keeps the order of HTTP_METHODS, restricted to what was declared; when nothing was declared,
    // such as under only unknown routers, all methods are returned.
    return if (declaredHttpMethods.isNotEmpty()) UrlConstants.HTTP_METHODS.filter { it in declaredHttpMethods } else UrlConstants.HTTP_METHODS
  }

  fun resolveWebApplicationContexts(psiFile: PsiFile): Map<PsiElement, Map<ModuleWebApplication, UrlPathsMethods>> {
    // A file with no indexed elements yields an empty map.
    val elements = psiFileIndex[psiFile] ?: return emptyMap()
    return elements.associateWith { resolveWebApplicationContexts(it) }
  }

  fun resolveWebApplicationContexts(psiElement: PsiElement): Map<ModuleWebApplication, UrlPathsMethods> {
    val pathElements = resolvePathElements(psiElement).takeIf { it.isNotEmpty() } ?: return emptyMap()

    val result = mutableMapOf<ModuleWebApplication, MutableSet<Pair<UrlPath, PathElement?>>>()
    for (pathElement in pathElements) {
      val entries = resolveModuleWebApplications(pathElement, psiElement)
      for ((moduleWebApplication, urlPaths) in entries) {
        // The linked set drops duplicate (path, ancestor) pairs that arise when several path
        // elements reach the same root along the same chain.
        result.getOrPut(moduleWebApplication) { linkedSetOf() }.addAll(urlPaths)
      }
    }
    if (result.isEmpty()) {
      return emptyMap()
    }

    // Methods are unioned over all path elements and sorted alphabetically, and the same list is
    // attached to every application in the result.
    val httpMethods = pathElements.fold(linkedSetOf<String>()) { seq, pathElement ->
      seq.apply { addAll(findHttpMethods(pathElement)) }
    }.sorted()
    return result.mapValues { UrlPathsMethods(it.value, httpMethods) }
  }

  private fun fillRoots(
    isBackSelfNavigation: Boolean,
    startElement: PathElement,
    result: MutableMap<ModuleWebApplication, MutableList<Pair<UrlPath, PathElement?>>>,
    deque: ArrayDeque<PathElement>,
    maxIterations: AtomicInteger,
  ): Boolean {
    // The AtomicInteger is shared by the whole recursion, so the budget limits total calls rather
    // than calls per branch. Returning false means this branch found no root.
    if (maxIterations.decrementAndGet() <= 0 || deque.size > MAX_DPS_DEPTH) return false

    val currentRouter = deque.first()
    // every parent is visited so that all reachable roots are collected
    val hasRootAsAncestor = getParents(currentRouter).filter { it !in deque }.map {
      // Push the parent, recurse, then pop so the deque is restored before the next sibling is
      // tried.
      deque.addFirst(it)
      fillRoots(isBackSelfNavigation, startElement, result, deque, maxIterations).also { deque.removeFirst() }
    }.any { it }
    // When an ancestor already led to a root, this node's own root check is skipped. A root router
    // mounted under another root therefore contributes only the longer path.
    if (hasRootAsAncestor) return true

    if (currentRouter is HttpRouter && currentRouter.root) {
      val moduleWebApplication = rootWebApplicationIndex[currentRouter]
      if (moduleWebApplication != null) {
        // At this point the deque lists the chain from this root (first) down to the start element
        // (last).
        val path = deque.buildPath()
        val urlPath = moduleWebApplication.webApplication.provider.pathSpecification.parsePath(path)
        val backNavigationPathElement = if (!isBackSelfNavigation) {
          val initialElement = deque.last()
          val initialPointer = initialElement.pointer
          // findLast scans from the start end, so it picks the element closest to the start that
          // allows back navigation and whose pointer differs from the start's; the result may be
          // null.
          deque.findLast { it.isValidForBackNavigation() && it.pointer != initialPointer }
        }
        else {
          startElement
        }
        // Each distinct chain that reaches a root adds its own entry, so one root reached two ways
        // yields two paths.
        result.getOrPut(moduleWebApplication) { mutableListOf() }.add(urlPath to backNavigationPathElement)
        return true
      }
    }

    return false
  }

  private fun fillDeclaredHttpMethods(
    declaredHttpMethods: MutableSet<String>,
    currentElement: PathElement,
    visited: MutableSet<PathElement>,
    maxIterations: AtomicInteger,
  ) {
    // visited holds only the current path (see the removal at the end), so its size is the current
    // depth.
    if (maxIterations.decrementAndGet() <= 0 || visited.size > MAX_DPS_DEPTH) return

    // The element is already on the current path, meaning a cycle, so this branch stops.
    if (!visited.add(currentElement)) return

    when (currentElement) {
      is HttpEndpointHandler -> declaredHttpMethods.addAll(currentElement.httpMethods)

      is HttpRouter -> {
        currentElement.routingTable.forEach {
          fillDeclaredHttpMethods(declaredHttpMethods, it.nextRouter, visited, maxIterations)
        }
        currentElement.endpointHandlers.forEach {
          // Handlers attached directly to the router contribute their methods without recursion.
          declaredHttpMethods.addAll(it.httpMethods)
        }
      }

      is RoutingTableRecord -> {
        fillDeclaredHttpMethods(declaredHttpMethods, currentElement.nextRouter, visited, maxIterations)
      }

      is UnknownHttpRouter -> {  }
    }

    // Removing on the way out lets an element reached by another branch be walked again; only
    // cycles on the current path are cut.
    visited.remove(currentElement)
  }

}

fun Module.hasWebStructure(): Boolean {
  return ModuleType.`is`(this, PythonModuleTypeBase.getInstance())
}

/**
 * Merges methods per URL path across applications, so the same path served by two applications
 * gets the union of both method lists.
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
 * Groups the (application, path) pairs by their back-navigation element; pairs whose element is
 * null are dropped.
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
 * Zero paths give "/", one path gives that path with a leading slash, and several give "/.../"
 * followed by their common suffix.
 */
fun Collection<UrlPath>.commonPathMasked(): String = when (size) {
  0 -> "/"
  1 -> this.first().toStringWithLeadingSlash()
  else -> "/.../" + this.getCommonSuffixPath()
}

/**
 * Collects the exact authority text of every application's authorities into a set, removing
 * duplicates.
 */
fun Map<ModuleWebApplication, UrlPathsMethods>.authorities(): Set<String> =
  keys.flatMap { moduleWebApplication ->
    moduleWebApplication?.webApplication?.authorities?.map { (it as Authority.Exact).text } ?: emptyList()
  }.toSet()

@ApiStatus.Internal
@RequiresBackgroundThread
@RequiresReadLock
fun getModuleWebStructure(module: Module): ModuleWebStructure? {
  // Non-Python modules return null without building the project structure.
  if (!module.hasWebStructure()) return null

  return getProjectWebStructure(module.project)?.getPyModuleWebStructure(module)
}

/**
 * The function returns null if indexing is currently in progress
 */
@RequiresBackgroundThread
@RequiresReadLock
fun getProjectWebStructure(project: Project, blockedFunctionality: DumbModeBlockedFunctionality? = null): ProjectWebStructure? {
  // During indexing this returns null, and a notification naming the blocked functionality is
  // shown only when one is passed.
  if (DumbService.isDumb(project)) {
    blockedFunctionality?.let { functionality ->
      DumbService.getInstance(project).showDumbModeNotificationForFunctionality(
        PyEndpointsBundle.message("web.structure.is.not.available.during.index.update"),
        functionality
      )
    }
    return null
  }
  // One value is cached per project and rebuilt after any change tracked by the Python-language
  // PSI modification tracker.
  return CachedValuesManager.getManager(project).getCachedValue(project) {
    // Only providers that are WebApplicationEndpointsProvider contribute router providers.
    val httpRouterProviders = EndpointsProvider.getAvailableProviders(project)
      .mapNotNull { it as? WebApplicationEndpointsProvider }
      .map { it.httpRouterProvider }

    // Each Python module gets one map from router provider to the routers that provider finds in
    // that module.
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

/**
 * Like withDefault, for a mutable map: getValue of a missing key returns what defaultValue gives
 * (which may store it), while get and the other members act on the map itself.
 */
internal fun <K, V> MutableMap<K, V>.withDefaultMutable(defaultValue: MutableMap<K, V>.(key: K) -> V): MutableMap<K, V> =
  withDefault { key -> defaultValue(key) }

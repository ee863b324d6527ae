/*
 * Models one web application as a root router plus the provider that understands it, and lazily
 * flattens its router tree into a sorted endpoint list. renderEndpoints seeds a route stack and
 * calls process, which walks routing tables depth first and joins path prefixes. It keeps the
 * stack of records from the root to the current router, which is passed to each rendered endpoint
 * and used to skip cycles. Routers known only by qualified name are resolved to other applications
 * through the project structure, and the walk continues with that application's provider.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.Authority
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class WebApplication(val provider: HttpRouterProvider, val rootRouter: HttpRouter) {
  val endpoints: Collection<RenderedEndpoint> by lazy { renderEndpoints() }

  val title: String
    get() = rootRouter.title

  val authorities: List<Authority.Exact> by lazy {
    provider.getAuthorities(rootRouter)
  }

  private fun renderEndpoints(): List<RenderedEndpoint> {
    val projectStructure = rootRouter.pointer?.let { getProjectWebStructure(it.project) }

    // Endpoints are rendered only when the application is not mounted into another router
    val parents = projectStructure?.getParents(rootRouter)
    if (!parents.isNullOrEmpty()) return emptyList()

    val result = mutableListOf<RenderedEndpoint>()
    // Seeding the route with a record that points at the root router makes the cycle check skip
    // any table that links back to the root.
    val genesis = RoutingTableRecord(null, "", rootRouter)
    process(result, projectStructure, "", rootRouter, ArrayDeque(listOf(genesis)), provider)

    // Sorting by path text, then by the sorted methods string, fixes the order; two endpoints on
    // "/items" with [POST] and [GET, PUT] come out as "[GET, PUT]" first.
    return result.sortedWith(compareBy<RenderedEndpoint> { it.path.presentation }
                               .thenBy { it.methods.sorted().toString() })
  }

  private fun process(result: MutableList<RenderedEndpoint>,
                      projectStructure: ProjectWebStructure?,
                      parentPath: String,
                      httpRouter: HttpRouter,
                      route: ArrayDeque<RoutingTableRecord>,
                      currentProvider: HttpRouterProvider) {
    // Plain concatenation without slash handling: parentPath "/api" and prefixPath "/v1" give
    // "/api/v1".
    val nodeBasePath = parentPath + httpRouter.prefixPath

    for (e in httpRouter.endpointHandlers) {
      result.add(currentProvider.renderEndpoint(authorities, nodeBasePath, route, e))
    }

    for (routingTableRecord in httpRouter.routingTable) {
      // skip routers already on the current route to avoid cycles
      if (route.any { it.nextRouter == routingTableRecord.nextRouter }) continue
      // A blank record path falls back to the router's default mount path, then to "": a blank
      // path with default "/users" under "/api" gives "/api/users".
      val mountPath = routingTableRecord.path.takeIf { it.isNotBlank() }
        ?: (routingTableRecord.nextRouter as? HttpRouter)?.defaultMountPath
        ?: ""
      val newBasePath = nodeBasePath + mountPath

      when (val nextRouter = routingTableRecord.nextRouter) {
        is HttpRouter -> {
          // Push before recursing and pop after, so the route always holds the chain to the
          // current router and is restored for the next sibling.
          route.addLast(routingTableRecord)
          process(result, projectStructure, newBasePath, nextRouter, route, currentProvider)
          route.removeLast()
        }
        is UnknownHttpRouter -> {
          // With no project structure or no match for the name, the lookup is null and this branch
          // adds nothing.
          val application = projectStructure?.fqnRootIndex?.get(nextRouter.qualifiedName)
          // The route is extended with this record. Recursion continues with the mounted application's own
          // root router and provider unless that application is already on the route.
          if (application != null && route.none {
              it.nextRouter == application.rootRouter ||
              (it.nextRouter as? UnknownHttpRouter)?.qualifiedName == nextRouter.qualifiedName
            }) {
            route.addLast(routingTableRecord)
            process(result, projectStructure, newBasePath, application.rootRouter, route, application.provider)
            route.removeLast()
          }
        }
      }
    }
  }
}

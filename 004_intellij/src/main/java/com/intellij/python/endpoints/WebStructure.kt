/*
 * Builds the URL strings and rendered endpoints that the web structure features show, and finds
 * the leaf element that gutter actions attach to. buildPath joins a chain of path elements and may
 * add the prefix of the router reached at its end. renderEndpoint joins a base path with a handler
 * path and parses it into a RenderedEndpoint. Both collapse doubled slashes with
 * removeConsecutiveSlashes.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.url.Authority
import com.intellij.psi.PsiElement

/**
 * The deepest first-child leaf of the element, used as the anchor for gutter actions
 */
internal val PsiElement.gutterActionsAnchor: PsiElement
  get() {
    var anchor = this
    while (anchor.firstChild != null) {
      anchor = anchor.firstChild
    }
    return anchor
  }

/**
 * Appends each element's path in iteration order, then collapses doubled slashes across the whole
 * result, so "/api/" followed by "/users" gives "/api/users".
 */
internal fun Collection<PathElement>.buildPath(): String =
  buildString {
    for (pathElement in this@buildPath) {
      append(pathElement.path)
    }
    // Only a trailing RoutingTableRecord whose next router is an HttpRouter adds its prefixPath.
    // An UnknownHttpRouter adds nothing, and an empty collection yields "".
    val lastPathElt = lastOrNull()
    if (lastPathElt is RoutingTableRecord) {
      when (val routingEntity = lastPathElt.nextRouter) {
        is HttpRouter -> append(routingEntity.prefixPath)
        is UnknownHttpRouter -> {}
      }
    }
  }.removeConsecutiveSlashes()

/**
 * Concatenates basePath and handler.path, collapses doubled slashes, and parses the result with
 * this provider's pathSpecification. Navigation and documentation pointers come from the route
 * together with the handler.
 */
fun HttpRouterProvider.renderEndpoint(
  authorities: List<Authority.Exact>,
  basePath: String,
  route: Collection<RoutingTableRecord>,
  handler: HttpEndpointHandler,
): RenderedEndpoint =
  RenderedEndpoint(pathSpecification.parsePath((basePath + handler.path).removeConsecutiveSlashes()),
                   handler.httpMethods,
                   endpointIcon,
                   resolveRenderedEndpointNavigationPointer(route, handler),
                   resolveRenderedEndpointDocumentationPointer(route, handler),
                   authorities)

/**
 * Drops every '/' that is followed by another '/'. For example, "a//b" pairs as (a,/),(/,/),(/,b),
 * loses (/,/), keeps the first chars "a/", and then adds the final "b" to give "a/b".
 */
private fun String.removeConsecutiveSlashes(): String {
  val newPath = zipWithNext()
    .filterNot { (current, next) -> current == '/' && next == '/' }
    .joinToString("") { it.first.toString() }

  // zipWithNext never emits the last char as a first element, so it is appended here. An empty
  // string stays "" and "///" becomes "/".
  return newPath + (lastOrNull() ?: "")
}

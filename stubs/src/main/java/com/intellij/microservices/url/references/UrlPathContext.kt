// Stand-in for the microservices plug-in (host, not rebuilt): the context a URL path is written in (schemes, authorities, methods, parent paths).
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath

class UrlPathContext private constructor(
  val schemes: List<String>,
  val authorities: Set<String>,
  val methods: Set<String>,
  val paths: List<UrlPath>,
  val isDeclaration: Boolean,
) {
  fun withAuthorities(authorities: Iterable<String>): UrlPathContext = UrlPathContext(schemes, authorities.toSet(), methods, paths, isDeclaration)
  fun withMethods(methods: Iterable<String>): UrlPathContext = UrlPathContext(schemes, authorities, methods.toSet(), paths, isDeclaration)
  fun withDeclarationFlag(isDeclaration: Boolean): UrlPathContext = UrlPathContext(schemes, authorities, methods, paths, isDeclaration)
  fun subContexts(paths: List<UrlPath>): UrlPathContext = UrlPathContext(schemes, authorities, methods, paths, isDeclaration)

  companion object {
    @JvmStatic fun supportingSchemes(schemes: List<String>): UrlPathContext = UrlPathContext(schemes, emptySet(), emptySet(), listOf(UrlPath.EMPTY), false)
    @JvmStatic fun emptyRoot(): UrlPathContext = supportingSchemes(emptyList())
  }
}

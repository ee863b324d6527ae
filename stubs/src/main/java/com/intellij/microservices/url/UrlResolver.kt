// Stand-in for the microservices plug-in (host, not rebuilt): resolvers of URLs to their targets.
package com.intellij.microservices.url

interface UrlResolver {
  val supportedSchemes: List<String>
  fun getAuthorityHints(schema: String?): List<Authority.Exact>
  fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo>
  fun getVariants(): Iterable<UrlTargetInfo>
}

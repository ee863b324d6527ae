// Stand-in for the microservices plug-in (host, not rebuilt): base of resolvers of HTTP URLs.
package com.intellij.microservices.url

abstract class HttpUrlResolver : UrlResolver {
  override val supportedSchemes: List<String> get() = UrlConstants.HTTP_SCHEMES
  override fun getAuthorityHints(schema: String?): List<Authority.Exact> = HTTP_AUTHORITY

  companion object {
    @JvmField val HTTP_AUTHORITY: List<Authority.Exact> = listOf(Authority.Exact("localhost"))
  }
}

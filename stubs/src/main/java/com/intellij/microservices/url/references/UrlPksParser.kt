// Stand-in for the microservices plug-in (host, not rebuilt): parses URL strings into paths; each path segment is turned into a segment by the framework's extractor.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.psi.util.PartiallyKnownString

class UrlPksParser(
  val splitEscaper: (String) -> String = { it },
  val extractPathSegment: (String) -> UrlPath.PathSegment = { UrlPath.PathSegment.Exact(it) },
  val parseQueryParameters: Boolean = true,
) {
  class ParsedPksUrl(val scheme: String?, val authority: String?, val urlPath: UrlPath)

  fun parseUrlPath(pks: PartiallyKnownString): ParsedPksUrl = parseFullUrl(pks.string)

  fun parseFullUrl(text: String): ParsedPksUrl {
    var rest = if (parseQueryParameters) text.substringBefore('?') else text
    val scheme = rest.substringBefore("://", "").takeIf { it.isNotEmpty() }
    var authority: String? = null
    if (scheme != null) {
      rest = rest.substringAfter("://")
      authority = rest.substringBefore('/')
      rest = rest.removePrefix(authority)
    }
    val segments = rest.removePrefix("/").takeIf { it.isNotEmpty() }?.split('/')?.map { extractPathSegment(splitEscaper(it)) } ?: emptyList()
    return ParsedPksUrl(scheme, authority, UrlPath(segments))
  }
}

// Stand-in for the microservices plug-in (host, not rebuilt): a request to resolve a URL.
package com.intellij.microservices.url

data class UrlResolveRequest(val schemeHint: String?, val authorityHint: String?, val path: UrlPath, val method: String? = null)

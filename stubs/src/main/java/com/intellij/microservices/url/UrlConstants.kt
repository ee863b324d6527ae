// Stand-in for the microservices plug-in (host, not rebuilt): URL constants.
package com.intellij.microservices.url

object UrlConstants {
  @JvmField val HTTP_METHODS: List<String> = listOf("GET", "HEAD", "POST", "PUT", "DELETE", "CONNECT", "OPTIONS", "TRACE", "PATCH")
  @JvmField val HTTP_SCHEMES: List<String> = listOf("http://", "https://")
}

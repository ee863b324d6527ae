// Stand-in for the microservices plug-in (host, not rebuilt): URL query parameters.
package com.intellij.microservices.url

data class UrlQueryParameter(val name: String, val value: String? = null)

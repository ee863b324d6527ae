// Stand-in for the microservices plug-in (host, not rebuilt): URL authorities (host and port).
package com.intellij.microservices.url

sealed class Authority {
  data class Exact(val text: String) : Authority()
  object Placeholder : Authority()
}

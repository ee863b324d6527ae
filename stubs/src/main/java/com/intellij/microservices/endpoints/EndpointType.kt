// Stand-in for the microservices plug-in (host, not rebuilt): kinds of endpoints.
package com.intellij.microservices.endpoints

data class EndpointType(val queryTag: String, val title: String)

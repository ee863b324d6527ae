// Stand-in for the microservices plug-in (host, not rebuilt): the filter of endpoints outside the project's modules.
package com.intellij.microservices.endpoints

object ExternalEndpointsFilter : EndpointsFilter

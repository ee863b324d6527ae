// Stand-in for the microservices plug-in (host, not rebuilt): the known kinds of endpoints.
package com.intellij.microservices.endpoints

object EndpointTypes {
  @JvmField val HTTP_SERVER_TYPE: EndpointType = EndpointType("http-server", "HTTP Server")
}

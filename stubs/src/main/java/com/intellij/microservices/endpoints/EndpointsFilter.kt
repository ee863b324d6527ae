// Stand-in for the microservices plug-in (host, not rebuilt): filters of the endpoints view.
package com.intellij.microservices.endpoints

interface EndpointsFilter

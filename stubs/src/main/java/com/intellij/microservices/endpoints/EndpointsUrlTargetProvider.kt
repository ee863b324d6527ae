// Stand-in for the microservices plug-in (host, not rebuilt): endpoint providers whose endpoints are URL targets.
package com.intellij.microservices.endpoints

import com.intellij.microservices.url.UrlTargetInfo

interface EndpointsUrlTargetProvider<Group : Any, Endpoint : Any> : EndpointsProvider<Group, Endpoint> {
  fun getUrlTargetInfo(group: Group, endpoint: Endpoint): Iterable<UrlTargetInfo>
}

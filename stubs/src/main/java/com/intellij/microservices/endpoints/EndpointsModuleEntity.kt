// Stand-in for the microservices plug-in (host, not rebuilt): an entry of the endpoints view's module list.
package com.intellij.microservices.endpoints

import javax.swing.Icon

interface EndpointsModuleEntity {
  val name: String
  val icon: Icon?
}

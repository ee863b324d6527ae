// Stand-in for the microservices plug-in (host, not rebuilt): a plain module in the endpoints view's module list.
package com.intellij.microservices.endpoints

import com.intellij.openapi.module.Module
import javax.swing.Icon

open class DefaultEndpointsModule(val module: Module) : EndpointsModuleEntity {
  override val name: String get() = module.name
  override val icon: Icon? get() = null
}

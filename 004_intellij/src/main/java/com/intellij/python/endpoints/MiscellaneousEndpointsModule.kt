/*
 * A catch-all miscellaneous group for one module in the endpoints model, with a fixed name, icon
 * and module-scoped filter.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.openapi.module.Module
import javax.swing.Icon

class MiscellaneousEndpointsModule(val module: Module) : PyModuleEndpointsModuleEntity {

  /**
   * The invisible U+2063 prefix leaves the shown label unchanged while the string differs from the
   * plain message.
   */
  override val name: String get() = "\u2063" + PyEndpointsBundle.message("project.model.module.miscellaneous")

  override val icon: Icon get() = PythonEndpointsIcons.AppMisc

  override fun createFilter(fromLibraries: Boolean, fromTests: Boolean): EndpointsFilter =
    MiscellaneousEndpointsFilter(module, fromLibraries, fromTests)
}

/*
 * Presents one web application as an endpoints module entity, taking the name from the
 * application's title and the icon from its provider's logo.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.openapi.module.Module
import javax.swing.Icon

class WebApplicationEndpointsModule(val module: Module, private val webApplication: WebApplication) : PyModuleEndpointsModuleEntity {

  override val name: String
    get() = webApplication.title

  override val icon: Icon
    get() = webApplication.provider.webApplicationLogo.icon

  /**
   * Both flags are ignored; the filter depends only on the application.
   */
  override fun createFilter(fromLibraries: Boolean, fromTests: Boolean): EndpointsFilter {
    return WebApplicationEndpointsFilter(webApplication)
  }
}

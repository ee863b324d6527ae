/*
 * Lets a Python endpoints module build a filter that chooses whether library and test endpoints
 * are included.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.EndpointsModuleEntity

interface PyModuleEndpointsModuleEntity : EndpointsModuleEntity {
  fun createFilter(fromLibraries: Boolean, fromTests: Boolean): EndpointsFilter
}

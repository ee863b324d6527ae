// Stand-in for the host IDE's API (not rebuilt): suspending service look-up of a container.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T =
    getService(serviceClass) ?: throw IllegalStateException("Cannot find service ${serviceClass.name}")
}

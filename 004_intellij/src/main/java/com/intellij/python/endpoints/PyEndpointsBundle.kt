/*
 * Looks up localized messages for the Python endpoints code in the messages.PyEndpointsBundle
 * resource bundle and fills the given parameters into each message.
 */
package com.intellij.python.endpoints

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

object PyEndpointsBundle {
  private const val BUNDLE = "messages.PyEndpointsBundle"
  private val bundle = DynamicBundle(PyEndpointsBundle::class.java, BUNDLE)

  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String {
    return bundle.getMessage(key, *params)
  }
}

/*
 * Looks up localized text for the Endpoints tool window actions in the
 * messages.PyEndpointsMicroservicesUIBundle resource bundle.
 */
package com.intellij.python.endpointsMicroservicesUI

import com.intellij.DynamicBundle
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.annotations.PropertyKey

internal object PyEndpointsMicroservicesUIBundle {
  private const val BUNDLE: String = "messages.PyEndpointsMicroservicesUIBundle"
  private val bundle = DynamicBundle(PyEndpointsMicroservicesUIBundle::class.java, BUNDLE)

  /**
   * The PropertyKey annotation checks keys against BUNDLE, and params fill the placeholders in the
   * message pattern.
   */
  @NlsSafe
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String =
    bundle.getMessage(key, *params)
}

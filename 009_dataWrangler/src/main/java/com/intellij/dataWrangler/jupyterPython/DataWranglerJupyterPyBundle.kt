/*
 * Gives localized strings for this package from the messages.JupyterPyDataWranglerBundle resource
 * bundle, with the given parameters filled in.
 */
package com.intellij.dataWrangler.jupyterPython

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

@NonNls
private const val BUNDLE_FQN = "messages.JupyterPyDataWranglerBundle"

object DataWranglerJupyterPyBundle : DynamicBundle(BUNDLE_FQN) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE_FQN) key: String, vararg params: Any): String = getMessage(key, *params)
}

/*
 * Looks up the profiler's localized messages in the messages.PythonProfilerBundle resource bundle
 * and fills placeholders with the given parameters.
 */
package com.intellij.python.profiler

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

object PythonProfilerBundle {
  private const val BUNDLE = "messages.PythonProfilerBundle"
  private val bundle = DynamicBundle(PythonProfilerBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String = bundle.getMessage(key, *params)

  /**
   * Returns a supplier that looks the message up when asked rather than now, for places that take
   * text lazily.
   */
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): Supplier<@Nls String> =
    bundle.getLazyMessage(key, *params)
}

/*
 * Resolves localized messages of the Python tables code from the messages.PyTablesBundle resource
 * bundle.
 */
package com.intellij.scientific.py.tables

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.PyTablesBundle"

/** Messages of the Python table providers and inspections. */
object PyTablesBundle : DynamicBundle(PyTablesBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}

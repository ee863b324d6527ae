/*
 * Looks up host-side messages by key, with the resource bundle loaded lazily on first use.
 */
package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The messages of the host side of remote development (messages/SplitBackendBundle.properties). */
object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  fun message(key: String, vararg params: Any?): String {
    // A missing key, or a bundle that fails to load, gives "!key!" instead of throwing. A failed
    // load is tried again on the next call.
    val pattern = try { bundle.getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    // Without params the pattern is returned as is, so quotes and braces stay literal. With
    // params, "{0} files" and 3 give "3 files".
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The messages of the host side of shared sessions (messages/CodeWithMeBackendBundle.properties). */
object CodeWithMeBackendBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CodeWithMeBackendBundle") }

  fun message(key: String, vararg params: Any?): String {
    val pattern = try { bundle.getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The messages of the client side of split connections (messages/PlatformFrontendSplitBundle.properties). */
object PlatformFrontendSplitBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.PlatformFrontendSplitBundle") }

  fun message(key: String, vararg params: Any?): String {
    val pattern = try { bundle.getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

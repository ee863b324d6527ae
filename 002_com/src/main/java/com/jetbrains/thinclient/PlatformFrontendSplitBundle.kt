/*
 * Loads the resource bundle on first use, then looks up each message and formats it.
 */
package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The frontend's message bundle (messages/PlatformFrontendSplitBundle.properties); a missing key shows as `!key!`. */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"
  /**
   * The bundle is loaded lazily, so a missing bundle fails only when message is first called.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    // An unknown key returns !key! instead of throwing; for example, key foo gives !foo!.
    val text = try { bundle.getString(key) } catch (_: MissingResourceException) { return "!$key!" }
    // MessageFormat runs only when parameters are given, so text without parameters keeps its
    // apostrophes and braces exactly as written.
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }
}

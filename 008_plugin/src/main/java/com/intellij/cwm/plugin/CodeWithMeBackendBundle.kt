/*
 * Resolves host-side message keys from the bundle named in the constructor, with getMessage
 * filling params into the message pattern.
 */
package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

/** The messages of the host side of shared sessions (messages/CodeWithMeBackendBundle.properties); a missing key shows as `!key!`. */
object CodeWithMeBackendBundle : DynamicBundle(CodeWithMeBackendBundle::class.java, "messages.CodeWithMeBackendBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

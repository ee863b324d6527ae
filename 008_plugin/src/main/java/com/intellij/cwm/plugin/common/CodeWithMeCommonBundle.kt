/*
 * Resolves message keys used by both sides, such as the kick and follow texts, from the common
 * bundle through getMessage.
 */
package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** The messages shared by the host and guest sides of shared sessions (messages/CodeWithMeCommonBundle.properties); a missing key shows as `!key!`. */
object CodeWithMeCommonBundle : DynamicBundle(CodeWithMeCommonBundle::class.java, "messages.CodeWithMeCommonBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

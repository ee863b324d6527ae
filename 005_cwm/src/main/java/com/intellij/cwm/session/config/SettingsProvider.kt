/*
 * Wraps the name of a configuration source and returns it unchanged.
 */
package com.intellij.cwm.session.config

/** Names where the connection settings came from (the lobby's URL, or a local file). */
class SettingsProvider(private val source: String) {
  fun configSource(): String = source
}

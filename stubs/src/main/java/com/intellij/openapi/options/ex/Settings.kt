// Stand-in for the host IDE's API (not rebuilt): the settings dialog as pages see it: its groups, and selecting a page.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup

abstract class Settings(private val groups: List<ConfigurableGroup>) {
  fun getGroups(): List<ConfigurableGroup> = groups
  /**
   * This matches a page's class name or display name, while the platform matches a searchable
   * page's id.
   */
  fun find(id: String): Configurable? = groups.flatMap { it.configurables.toList() }.firstOrNull { it.javaClass.name == id || it.displayName == id }
  fun select(configurable: Configurable?) = selectImpl(configurable)
  protected abstract fun selectImpl(configurable: Configurable?)
  companion object { @JvmField val KEY: DataKey<Settings> = DataKey.create("SettingsEditor") }
}

/*
 * Collects the host's settings pages once, when the storage is built, from the registered
 * extensions and keys them by id. The same map serves lookups by id, the flat page list and the
 * info lists for the client, where every page sits under one root group.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import standin.PluginRegistry

/** The settings pages registered on the host (application pages, and the project's when there is one), by id. */
class BackendConfigurablesStorage(private val project: Project?) {
  /**
   * Built only in the constructor, so a page registered after this storage exists is not in it.
   */
  private val configurables: Map<String, Configurable> = buildMap {
    val registry = PluginRegistry.get()
    // The application point is read first, and the project point only when there is a project.
    val points = listOf("com.intellij.applicationConfigurable") + if (project != null) listOf("com.intellij.projectConfigurable") else emptyList()
    for (point in points) for (ext in registry.registered(point)) {
      // The id falls back to the instance attribute, and an extension with neither is skipped.
      val id = ext.attr("id") ?: ext.attr("instance") ?: continue
      // A page that fails to instantiate or is not a Configurable is dropped without an error.
      val configurable = runCatching { registry.instantiate(ext) as? Configurable }.getOrNull() ?: continue
      // put overwrites, so a later extension with the same id replaces an earlier one; for
      // example, a project page replaces an application page with that id.
      put(id, configurable)
    }
  }

  val groupInfos: List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo(ROOT, "Settings"))
  /**
   * Display names are read once, here, and every page is placed under ROOT.
   */
  val configurablesInfos: List<ConfigurableInfo> = configurables.map { (id, c) -> ConfigurableInfo(id, c.displayName, ROOT) }

  fun getConfigurable(id: String): Configurable? = configurables[id]
  fun getConfigurables(): List<Configurable> = configurables.values.toList()

  companion object { const val ROOT = "root" }
}

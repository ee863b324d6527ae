// Stand-in for the host IDE's API (not rebuilt): the modules of a project as the grouping sees them, and unloaded modules.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

class ModuleGrouper private constructor(private val project: Project) {
  val allModules: List<Module> get() = ModuleManager.getInstance(project).modules.toList()
  companion object { @JvmStatic fun instanceFor(project: Project) = ModuleGrouper(project) }
}

/** A module that is not loaded: its name. */
interface UnloadedModuleDescription { val name: String }

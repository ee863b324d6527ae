// Stand-in for the host IDE's workspace model (not rebuilt): a module entity and its dependencies (the project's SDK, a named SDK…).
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.WorkspaceEntity

interface ModuleDependencyItem

object InheritedSdkDependency : ModuleDependencyItem {
  override fun toString(): String = "InheritedSdkDependency"
}

data class SdkDependency(val sdkName: String, val sdkType: String) : ModuleDependencyItem

data class ModuleEntity(val name: String, val dependencies: List<ModuleDependencyItem>) : WorkspaceEntity

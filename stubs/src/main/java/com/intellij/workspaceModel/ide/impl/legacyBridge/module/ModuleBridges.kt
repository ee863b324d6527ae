// Stand-in for the host IDE's workspace model (not rebuilt): the module a module entity of a storage stands for.
package com.intellij.workspaceModel.ide.impl.legacyBridge.module

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.ImmutableEntityStorage

/**
 * Finds it by name here, not through the storage's mapping.
 */
fun ModuleEntity.findModule(snapshot: ImmutableEntityStorage): Module? =
  if (this in snapshot.entities) ModuleManager.getInstance(snapshot.project).findModuleByName(name) else null

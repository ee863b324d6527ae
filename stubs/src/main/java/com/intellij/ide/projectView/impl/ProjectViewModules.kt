// Stand-in for the host IDE's API (not rebuilt): module groups and the modules a project view selection stands for.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory

class ModuleGroup(val groupPath: List<String>) {
  companion object { @JvmField val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array.key") }
}

/** The module whose file (or content root directory) the value is. */
fun moduleContext(project: Project, value: Any?): Module? {
  val file = (value as? PsiDirectory)?.virtualFile ?: value as? VirtualFile ?: return null
  return ModuleManager.getInstance(project).modules.firstOrNull { ModuleManager.contentRoot(it)?.let { r -> r.toString() == file.path } == true }
}
fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }.distinct()

object ProjectRootsUtil {
  /** The name of the unloaded module with this content root (the stand-in unloads none). */
  @JvmStatic fun findUnloadedModuleByContentRoot(root: VirtualFile, project: Project): String? = null
}

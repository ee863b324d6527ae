/*
 * Forbids the web symbol context for a file that lies under a template folder of any module whose
 * content scope contains it. Modules are scanned lazily and any() stops at the first match. With
 * strict=false, a file equal to the template folder also counts.
 */
package com.intellij.python.pro.js

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.polySymbols.context.PolyContextProvider
import com.intellij.template.lang.core.templateLanguages.TemplatesService

internal class PyTemplatesWebContextBlocker : PolyContextProvider {
  override fun isForbidden(contextFile: VirtualFile, project: Project): Boolean {
    return ModuleManager.getInstance(project).modules.asSequence()
      .filter { it.moduleContentScope.contains(contextFile) }
      .flatMap { TemplatesService.getInstance(it)?.templateFolders ?: emptyList() }
      .any { VfsUtil.isAncestor(it, contextFile, false) }
  }
}

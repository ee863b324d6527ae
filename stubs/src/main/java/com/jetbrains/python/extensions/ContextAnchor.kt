// Stand-in for the Python plug-in (host, not rebuilt): where symbols typed in a field are resolved: a module, or the project with an interpreter.
package com.jetbrains.python.extensions

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

interface ContextAnchor {
  val project: Project
  val sdk: Sdk?
}

class ModuleBasedContextAnchor(val module: Module) : ContextAnchor {
  override val project: Project get() = module.project
  /**
   * Always null in this stub; the real anchor gives the module's Python interpreter.
   */
  override val sdk: Sdk? get() = null
}

class ProjectSdkContextAnchor(override val project: Project, override val sdk: Sdk?) : ContextAnchor

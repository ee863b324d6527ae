// Stand-in for the host IDE's API (not rebuilt): configurators of a project opened on a folder (extension com.intellij.directoryProjectConfigurator).
package com.intellij.platform

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.VirtualFile

interface DirectoryProjectConfigurator {
  /**
   * False by default here; the platform's default is true.
   */
  val isEdtRequired: Boolean get() = false

  /** A configurator that runs as a coroutine. */
  abstract class AsyncDirectoryProjectConfigurator : DirectoryProjectConfigurator {
    abstract suspend fun configure(project: Project, baseDir: VirtualFile, moduleRef: Ref<Module>, isProjectCreatedWithWizard: Boolean)
  }
}

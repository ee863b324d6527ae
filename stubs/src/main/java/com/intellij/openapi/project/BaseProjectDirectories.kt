// Stand-in for the host IDE's API (not rebuilt): a project's base directories (the stand-in project's directory).
package com.intellij.openapi.project

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

class BaseProjectDirectories {
  companion object {
    /**
     * This gives only the basePath folder, while the platform uses module content roots.
     */
    @JvmStatic
    fun getBaseDirectories(project: Project): Set<VirtualFile> =
      setOfNotNull(project.basePath?.let { LocalFileSystem.getInstance().findFileByPath(it) })
  }
}

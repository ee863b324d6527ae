// Stand-in for the host IDE's API (not rebuilt): selecting a file in a view (the project view, a tool window).
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface SelectInContext {
  val project: Project
  val virtualFile: VirtualFile
}
class FileSelectInContext(override val project: Project, override val virtualFile: VirtualFile) : SelectInContext

interface SelectInTarget {
  fun canSelect(context: SelectInContext): Boolean
  fun selectIn(context: SelectInContext, requestFocus: Boolean)
}

/*
 * Gives actions the directories that go with the current project view selection. Items come from a
 * function that is called on every request, so the answer follows the selection.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem

/** The directories of a client's project view selection: selected directories, else the directories of selected files. */
class BackendIdeView(private val items: () -> List<PsiFileSystemItem>?) : IdeView {
  /**
   * A null list counts as empty. distinct makes two files in one folder give that folder once.
   */
  override fun getDirectories(): Array<PsiDirectory> =
    items().orEmpty().mapNotNull { it as? PsiDirectory ?: (it as? PsiFile)?.containingDirectory }.distinct().toTypedArray()

  /**
   * Null when there is no directory or there are several.
   */
  override fun getOrChooseDirectory(): PsiDirectory? = getDirectories().singleOrNull()
}

// Stand-in for the host IDE's API (not rebuilt): copy, cut, paste and delete in a view, and the view's directories.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.psi.PsiDirectory

interface CopyProvider { fun performCopy(dataContext: DataContext); fun isCopyEnabled(dataContext: DataContext): Boolean; fun isCopyVisible(dataContext: DataContext): Boolean = true }
interface CutProvider { fun performCut(dataContext: DataContext); fun isCutEnabled(dataContext: DataContext): Boolean; fun isCutVisible(dataContext: DataContext): Boolean = true }
interface PasteProvider { fun performPaste(dataContext: DataContext); fun isPastePossible(dataContext: DataContext): Boolean; fun isPasteEnabled(dataContext: DataContext): Boolean }
interface DeleteProvider { fun deleteElement(dataContext: DataContext); fun canDeleteElement(dataContext: DataContext): Boolean }

/** The directories a view shows as the place for new things. */
interface IdeView {
  fun getDirectories(): Array<PsiDirectory>
  fun getOrChooseDirectory(): PsiDirectory?
}

// Stand-in for the Python plug-in (host, not rebuilt): a configuration's target: a path, a qualified name or custom text; refactoring of what it names.
@file:JvmName("TargetWithVariantKt")
package com.jetbrains.python.run.targetBasedConfiguration

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import com.intellij.refactoring.listeners.RefactoringElementListener
import com.jetbrains.python.extensions.qName

interface TargetWithVariant {
  var targetType: PyRunTargetVariant
  var target: String?
}

/** A listener that writes the new path or qualified name of the target back, when the refactored element is the target. */
fun createRefactoringListenerIfPossible(element: PsiElement, targetElement: PsiElement?, targetFile: VirtualFile?,
                                        setTarget: (String) -> Unit): RefactoringElementListener? {
  if (targetElement == null && targetFile == null) return null
  if (element != targetElement && (element as? PsiFileSystemItem)?.virtualFile != targetFile) return null
  val byPath = targetElement == null
  return object : RefactoringElementListener {
    override fun elementMoved(newElement: PsiElement) = update(newElement)
    override fun elementRenamed(newElement: PsiElement) = update(newElement)
    private fun update(newElement: PsiElement) {
      val item = newElement as? PsiFileSystemItem ?: return
      if (byPath) item.virtualFile?.let { setTarget(it.path) } else item.qName?.let { setTarget(it.toString()) }
    }
  }
}

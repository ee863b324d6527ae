/*
 * Indexes Python files by content under RouterChangeset keys, and converts between PSI elements
 * and stored text-offset anchors so indexed locations can be reopened as smart pointers.
 */
package com.intellij.python.endpoints

import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter
import com.intellij.util.indexing.ScalarIndexExtension
import com.intellij.util.io.KeyDescriptor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.psi.PyElement

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class RouterIndex : ScalarIndexExtension<RouterChangeset>() {
  override fun getInputFilter(): DefaultFileTypeSpecificInputFilter {
    return object : DefaultFileTypeSpecificInputFilter(PythonFileType.INSTANCE) {}
  }

  override fun getKeyDescriptor(): KeyDescriptor<RouterChangeset> {
    return RouterChangeset.KEY_DESCRIPTOR
  }

  override fun dependsOnFileContent(): Boolean {
    return true
  }

  /**
   * Changing this number makes the platform drop and rebuild stored index data, so it must change
   * whenever the indexed keys change.
   */
  override fun getVersion(): Int {
    return 26
  }
}

@ApiStatus.Internal
fun PsiFileAnchor.toPointer(psiFile: PsiFile): SmartPsiElementPointer<PsiElement>? {
  // If no leaf lies at the offset the result is null; otherwise the pointer targets the leaf's
  // parent, not the leaf.
  val element: PsiElement? = psiFile.findElementAt(this.psiTextOffset)
  return element?.let { SmartPointerManager.createPointer(it.getParent()) }
}

@ApiStatus.Internal
fun PyElement.toPsiFileAnchor(): PsiFileAnchor {
  return PsiFileAnchor(this.textOffset)
}

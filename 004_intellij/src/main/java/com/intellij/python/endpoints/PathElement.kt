package com.intellij.python.endpoints

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

/**
 * Sealed, so every implementation lives in this module and package.
 */
sealed interface PathElement : SupportsGutterActions {
  val path: String
  val pointer: SmartPsiElementPointer<PsiElement>?
  val referencePointer: SmartPsiElementPointer<PsiElement>? get() = null

  /**
   * Gutter actions appear only while the pointer still resolves to a live element.
   */
  override fun hasGutterActions(): Boolean = pointer?.element != null

  /**
   * return reference pointer which is actual for chain definitions such as `a.b.` else will return local pointer
   */
  val finalPointer: SmartPsiElementPointer<PsiElement>? get() = referencePointer ?: pointer

  fun isValidForBackNavigation(): Boolean {
    // a missing element or an element at offset 0 is not a valid navigation target
    return (pointer?.element?.textOffset ?: 0) != 0
  }
}

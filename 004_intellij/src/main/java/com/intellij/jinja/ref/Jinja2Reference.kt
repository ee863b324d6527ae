/*
 * Base PsiReference for Jinja2 elements. It always covers the element's whole text and renames
 * only named elements. Subclasses supply resolve, which isReferenceTo relies on.
 */
package com.intellij.jinja.ref

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiReference
import com.intellij.util.IncorrectOperationException

abstract class Jinja2Reference(private val myElement: PsiElement) : PsiReference {

  override fun getElement() : PsiElement = myElement
  override fun getRangeInElement() = TextRange(0, myElement.textLength)

  override fun getCanonicalText(): String = myElement.text

  /**
   * Only a PsiNamedElement can be renamed; any other element makes rename fail with
   * IncorrectOperationException.
   */
  override fun handleElementRename(newElementName: String): PsiElement {
    if (myElement is PsiNamedElement) {
      return myElement.setName(newElementName)
    }
    throw IncorrectOperationException()
  }

  override fun bindToElement(element: PsiElement): PsiElement = element

  override fun isReferenceTo(element: PsiElement) = resolve() == element

  override fun isSoft(): Boolean = false
}

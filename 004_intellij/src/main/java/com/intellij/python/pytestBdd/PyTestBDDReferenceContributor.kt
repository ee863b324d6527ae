/*
 * Attaches PyTestBDDReferenceProvider to every Python string literal, and the provider decides
 * which literals inside scenario decorators get references.
 */
package com.intellij.python.pytestBdd

import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.jetbrains.python.psi.PyStringLiteralExpression

class PyTestBDDReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(
      PlatformPatterns.psiElement(PyStringLiteralExpression::class.java),
      PyTestBDDReferenceProvider,
    )
  }
}

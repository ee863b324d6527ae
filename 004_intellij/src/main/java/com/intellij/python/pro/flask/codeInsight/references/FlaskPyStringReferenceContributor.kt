/*
 * Attaches the Flask reference provider to every Python string literal, so that provider decides,
 * string by string, which references to contribute.
 */
package com.intellij.python.pro.flask.codeInsight.references

import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.jetbrains.python.psi.PyStringLiteralExpression

class FlaskPyStringReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(PyStringLiteralExpression::class.java), FlaskReferenceProvider())
  }
}

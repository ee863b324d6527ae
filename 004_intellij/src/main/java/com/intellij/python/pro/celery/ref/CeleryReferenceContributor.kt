/*
 * Registers the beat-schedule reference provider for every Python string literal. The provider
 * itself narrows this down to task values inside a beat_schedule dict.
 */
package com.intellij.python.pro.celery.ref

import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.jetbrains.python.psi.PyStringLiteralExpression

private val PY_STRING_PATTERN = PlatformPatterns.psiElement(PyStringLiteralExpression::class.java)

class CeleryReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(PY_STRING_PATTERN, CeleryBeatScheduleReferenceProvider())
  }
}

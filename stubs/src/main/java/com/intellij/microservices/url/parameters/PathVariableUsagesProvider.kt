// Stand-in for the microservices plug-in (host, not rebuilt): where path variables are used.
package com.intellij.microservices.url.parameters

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.psi.PsiElement

interface PathVariableUsagesProvider {
  fun findSemDefiningElements(pomTarget: PathVariablePomTarget): Iterable<PsiElement>
  fun getCompletionVariantsForDeclaration(context: PsiElement): Iterable<LookupElement>
}

/*
 * Maps a URL path variable to the same-named parameter of the Python function that encloses its
 * scope; completion for declarations offers nothing.
 */
package com.intellij.python.endpoints

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.microservices.url.parameters.PathVariablePomTarget
import com.intellij.microservices.url.parameters.PathVariableUsagesProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyFunction

internal class PyPathVariablesUsagesProvider : PathVariableUsagesProvider {
  override fun findSemDefiningElements(pomTarget: PathVariablePomTarget): Iterable<PsiElement> {
    val definedElements = mutableListOf<PsiElement>()
    // The lookup is strict, so the scope element itself is skipped. A missing function, parameter
    // list or parameter leaves the list empty.
    PsiTreeUtil.getParentOfType(pomTarget.scope, PyFunction::class.java, true)?.also {
      val parameter = it.parameterList?.findParameterByName(pomTarget.name)
      parameter?.let { definedElements.add(it) }
    }
    return definedElements
  }

  override fun getCompletionVariantsForDeclaration(context: PsiElement): Iterable<LookupElement> = listOf()
}

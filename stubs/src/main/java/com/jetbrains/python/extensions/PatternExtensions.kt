// Stand-in for the Python plug-in (host, not rebuilt): patterns of Python PSI (Kotlin helpers).
@file:JvmName("PatternExtensionsKt")
package com.jetbrains.python.extensions

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PsiElementPattern
import com.intellij.util.ProcessingContext
import com.intellij.psi.PsiElement
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyKeywordArgument

/** The pattern's elements that are arguments of a call: positional, or the value of a keyword argument. */
fun <T : PsiElement> PsiElementPattern.Capture<T>.inArgumentList(): PsiElementPattern.Capture<T> =
  with(object : PatternCondition<PsiElement>("inArgumentList") {
    override fun accepts(element: PsiElement, context: ProcessingContext?): Boolean {
      val parent = element.parent
      return parent is PyArgumentList || (parent is PyKeywordArgument && parent.parent is PyArgumentList)
    }
  })

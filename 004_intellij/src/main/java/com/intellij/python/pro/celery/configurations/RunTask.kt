/*
 * Gives the qualified name of a Celery task declared by the receiver's parent. That parent must be
 * a function with a Celery decorator or a class passing the task-inheritance check; anything else
 * yields null.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.psi.PsiElement
import com.intellij.python.pro.celery.hasCeleryDecorator
import com.intellij.python.pro.celery.hasTaskInheritance
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.resolve.QualifiedNameFinder
import com.jetbrains.python.psi.types.TypeEvalContext

internal fun PsiElement.findTaskName(): String? {
  // The type context is used only by the class check.
  val context = TypeEvalContext.userInitiated(project, containingFile)
  return when (val element = this.parent) {
    is PyFunction -> if (element.hasCeleryDecorator()) QualifiedNameFinder.getQualifiedName(element) else null
    is PyClass -> if (element.hasTaskInheritance(context)) QualifiedNameFinder.getQualifiedName(element) else null
    else -> null
  }
}

/*
 * Adds gutter run markers to Python identifiers when the Celery registry flag is on. All work
 * happens in the slow pass. An identifier whose grandparent is a Celery app instantiation call
 * gets a run-state icon. A function name with a Celery decorator, or a class name that inherits a
 * task type, gets a queue icon instead. Both markers offer the standard executor actions.
 */
package com.intellij.python.pro.celery.codeInsight

import com.intellij.execution.lineMarker.ExecutorAction
import com.intellij.execution.lineMarker.RunLineMarkerContributor
import com.intellij.icons.AllIcons
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.intellij.psi.util.elementType
import com.intellij.python.pro.celery.hasCeleryDecorator
import com.intellij.python.pro.celery.hasTaskInheritance
import com.intellij.python.pro.celery.isCeleryAppBase
import com.jetbrains.python.PyTokenTypes
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.types.TypeEvalContext

class CeleryRunLineMarkerContributor : RunLineMarkerContributor() {
  /**
   * No fast-pass markers; every marker is computed in getSlowInfo.
   */
  override fun getInfo(element: PsiElement): Info? = null

  override fun getSlowInfo(element: PsiElement): Info? {
    if (!Registry.`is`("django.celery.enabled")) return null

    // Only identifier tokens qualify; their parent is the named function, class or reference
    // checked below.
    if (element.elementType != PyTokenTypes.IDENTIFIER) return null

    val context = TypeEvalContext.codeAnalysis(element.project, element.containingFile)
    val parent = element.parent
    // Celery application instantiation gets its own run marker
    if ((parent.parent as? PyCallExpression)?.isCeleryAppBase == true) {
      return Info(AllIcons.RunConfigurations.TestState.Run, ExecutorAction.getActions(), null)
    }
    // A function needs a Celery decorator, while a class must inherit a task type, resolved with
    // the code-analysis context.
    val isTask = ((parent as? PyFunction)?.hasCeleryDecorator() == true) ||
                 parent is PyClass && parent.hasTaskInheritance(context)

    if (!isTask) return null

    return Info(AllIcons.Gutter.RunInQueue, ExecutorAction.getActions(), null)
  }
}

/*
 * Quick fix that decorates a function with @app.task() and then opens a template field on the app
 * part, so the user can point it at their own application object.
 */
package com.intellij.python.pro.celery.ref

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyUtil
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CeleryScheduleFunctionAppTaskQuickFix(private val functionToFix: PyFunction) : PsiUpdateModCommandQuickFix() {
  override fun getFamilyName() = PythonProBundle.message("celery.unregistered-app-task-function.quickfix")

  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    if (!Registry.`is`("django.celery.enabled")) return

    val functionToFixWritable = updater.getWritable(functionToFix)
    PyUtil.addDecorator(functionToFixWritable, "@app.task()")
    // The new decorator is read back as the first in the list; with no decorator list the fix ends
    // before the template step.
    val firstDecorator = functionToFixWritable.decoratorList?.decorators?.get(0) ?: return
    firstDecorator.callee?.firstChild?.apply {
      // The callee's first child is app in app.task, so only that name becomes an editable field,
      // prefilled with app.
      updater.templateBuilder().field(this, "app")
    }

  }

}

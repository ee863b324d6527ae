/*
 * Quick fix that turns one particular Python function into a Celery shared task. The function to
 * change is fixed when the fix is built; the element passed to applyFix is ignored. Behind a
 * registry flag, it adds the @shared_task decorator to the function, imports shared_task from
 * celery into the same file, and moves the caret to the function.
 */
package com.intellij.python.pro.celery.ref

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.codeInsight.imports.AddImportHelper
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyUtil
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CeleryScheduleFunctionSharedTaskQuickFix(private val functionToFix: PyFunction) : PsiUpdateModCommandQuickFix() {
  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    // The fix does nothing unless the registry key "django.celery.enabled" is on.
    if (!Registry.`is`("django.celery.enabled")) return
    // The function captured at construction belongs to the original tree, so the updater's
    // writable copy is what gets edited.
    val functionToFixWritable = updater.getWritable(functionToFix)
    PyUtil.addDecorator(functionToFixWritable, "@shared_task")
    // The import goes into the decorated function's own file as a third-party "from celery import
    // shared_task", so the new decorator name resolves.
    AddImportHelper.addOrUpdateFromImportStatement(functionToFixWritable.containingFile,
                                                   "celery",
                                                   "shared_task",
                                                   null,
                                                   AddImportHelper.ImportPriority.THIRD_PARTY,
                                                   null)
    updater.moveCaretTo(functionToFixWritable)
  }

  override fun getFamilyName(): String {
    return PythonProBundle.message("celery.unregistered-shared-task-function.quickfix")
  }
}

/*
 * Quick fix that turns a class into a Celery task by adding Task as a base and importing it from
 * celery. It edits the writable copy from the updater, so the change goes through the mod-command
 * framework, and the caret ends on the class.
 */
package com.intellij.python.pro.celery.ref

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.codeInsight.imports.AddImportHelper
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.refactoring.PyPsiRefactoringUtil
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CeleryScheduleClassTaskQuickFix(private val classToFix: PyClass) : PsiUpdateModCommandQuickFix() {
  override fun getFamilyName() = PythonProBundle.message("celery.unregistered-task-class.quickfix")

  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    // When the flag is off, the fix changes nothing.
    if (!Registry.`is`("django.celery.enabled")) return

    val classToFixWritable = updater.getWritable(classToFix)
    PyPsiRefactoringUtil.addSuperClassExpressions(project, classToFixWritable, listOf("Task"), null)
    // Without this import the new Task base would not resolve; the import goes into the
    // third-party group.
    AddImportHelper.addOrUpdateFromImportStatement(classToFixWritable.containingFile, "celery", "Task", null,
                                                   AddImportHelper.ImportPriority.THIRD_PARTY, null)
    updater.moveCaretTo(classToFixWritable)

  }

}

/*
 * Quick fix that creates a missing Celery task in the module a reference points to. It uses the
 * element's last two references: the second to last must resolve to a file, and the last one gives
 * the task name. A name starting in lower case gets a @shared_task function stub, and one starting
 * in upper case gets a Task subclass with a run method. Each case also imports the name it uses
 * from celery, and the stub is added to the writable copy of the file, with the caret moved onto
 * it.
 */
package com.intellij.python.pro.celery.ref

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.codeInsight.imports.AddImportHelper
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyElementGenerator
import com.jetbrains.python.psi.PyFunction
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CeleryScheduleNewTaskQuickFix : PsiUpdateModCommandQuickFix() {
  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    if (!Registry.`is`("django.celery.enabled")) return
    val references = element.references
    // At least two references are needed. With three references, index 1 must resolve to the file
    // and index 2 supplies the name.
    if (references.size < 2) return
    // If the second to last reference resolves to anything other than a file, or to nothing, the
    // fix quits without editing.
    val fileToFix = references[references.size - 2].resolve() as? PsiFile ?: return
    val taskName = references[references.size - 1].canonicalText
    val fileToFixWritable = updater.getWritable(fileToFix)
    val elementFactory = PyElementGenerator.getInstance(project)
    // The first character picks the stub. "send_email" gives a function and "SendEmail" gives a
    // class. "_send" is neither lower nor upper case, so it gives null, and nothing is added or
    // imported.
    val codeToAdd = when {
      taskName.first().isLowerCase() -> elementFactory.createFromText(
        LanguageLevel.forElement(fileToFixWritable),
        PyFunction::class.java,
        """
            @shared_task
            def $taskName(self):
                pass
        """.trimIndent()
      ).also {
        // The import is added inside `also`, so it happens only for the branch that builds a stub,
        // and before the stub is inserted.
        AddImportHelper.addOrUpdateFromImportStatement(fileToFixWritable,
                                                       "celery",
                                                       "shared_task",
                                                       null,
                                                       AddImportHelper.ImportPriority.THIRD_PARTY,
                                                       null)

      }
      taskName.first().isUpperCase() -> elementFactory.createFromText(LanguageLevel.forElement(fileToFixWritable),
                                                                      PyClass::class.java,
                                                                      """
            class $taskName(Task):
                def run(self, *args, **kwargs):
                    pass
        """.trimIndent()).also {
        AddImportHelper.addOrUpdateFromImportStatement(fileToFixWritable,
                                                       "celery",
                                                       "Task",
                                                       null,
                                                       AddImportHelper.ImportPriority.THIRD_PARTY,
                                                       null)
      }
      else -> null
    }
    // add appends the stub to the end of the file and returns the inserted element, which is where
    // the caret goes.
    codeToAdd?.let {
      val addedPsi = fileToFixWritable.add(it)
      updater.moveCaretTo(addedPsi)
    }
  }

  override fun getFamilyName(): String {
    return PythonProBundle.message("celery.unresolved-task.quickfix")
  }
}

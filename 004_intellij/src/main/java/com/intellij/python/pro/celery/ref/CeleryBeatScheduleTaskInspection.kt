/*
 * Reports beat-schedule task strings that resolve to a function or class that is not a Celery
 * task. For each element the visitor takes the last beat-schedule reference and resolves it. It
 * then checks a function for a Celery decorator or a class for task inheritance. A failure is
 * registered on the reference's range, and quick fixes are attached only when the target lies in
 * the project.
 */
package com.intellij.python.pro.celery.ref

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElementVisitor
import com.intellij.python.pro.celery.hasCeleryDecorator
import com.intellij.python.pro.celery.hasTaskInheritance
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.inspections.PyInspectionVisitor
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.types.TypeEvalContext
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CeleryBeatScheduleTaskInspection : LocalInspectionTool() {
  override fun getShortName(): String {
    return "BeatScheduleCeleryTaskInspection"
  }

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean, session: LocalInspectionToolSession): PsiElementVisitor {
    // The session's type context is handed to the visitor for the class inheritance check.
    val context = PyInspectionVisitor.getContext(session)
    return CeleryFunctionTaskVisitor(holder, context)
  }

  private class CeleryFunctionTaskVisitor(
    private val myHolder: ProblemsHolder,
    private val context: TypeEvalContext,
  ) : PyInspectionVisitor(myHolder, context) {

    override fun visitPyElement(node: PyElement) {

      // With the flag off, only the base visitor runs.
      if (!Registry.`is`("django.celery.enabled")) {
        return super.visitPyElement(node)
      }

      // Only the last segment names the task itself; for "app.tasks.add" that is add. An element
      // without such a reference returns here and skips the base visitor.
      val reference = node.references.find { ref ->
        ref is CeleryBeatScheduleReferenceProvider.CeleryBeatScheduleReferenceSet.CeleryBeatScheduleReference && ref.isLast
      } ?: return
      // An unresolved name produces no problem from this inspection.
      val resolvedReference = reference.resolve() ?: return
      // Targets outside the project still get the warning, but with an empty fix list.
      val inProject = node.manager.isInProject(resolvedReference)
      var quickFixes = arrayOf<LocalQuickFix>()
      when (resolvedReference) {
        is PyFunction -> {
          if (!resolvedReference.hasCeleryDecorator()) {
            if (inProject) {
              // Offers two alternatives: a shared-task decorator or the app's task decorator.
              quickFixes = arrayOf(CeleryScheduleFunctionSharedTaskQuickFix(resolvedReference),
                                   CeleryScheduleFunctionAppTaskQuickFix(resolvedReference))
            }
            myHolder.registerProblem(node, reference.rangeInElement,
                                     PythonProBundle.message("celery.inspection.unregistered-task-function"),
                                     *quickFixes)
          } else {
            // Registered tasks go on to the base visitor without a report.
            return super.visitPyElement(node)
          }
        }
        is PyClass -> {
          if (!resolvedReference.hasTaskInheritance(context)) {
            if (inProject) {
              quickFixes = arrayOf(CeleryScheduleClassTaskQuickFix(resolvedReference))
            }
            myHolder.registerProblem(node, reference.rangeInElement,
                                     PythonProBundle.message("celery.inspection.unregistered-task-class"),
                                     *quickFixes)
          } else {
            return super.visitPyElement(node)
          }
        }
        else -> {
          return super.visitPyElement(node)
        }
      }
    }
  }
}

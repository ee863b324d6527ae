/*
 * Flags a reference in a Cython file when it resolves to a Cython variable declaration but no such
 * declaration reaches it along the file's control flow. The visitor is built only for Cython
 * files. For each reference it resolves the name and skips names that arrive through a cimport. It
 * then asks the def-use utility for the latest definitions of the name before that point. If none
 * of those definitions is, or sits inside, a Cython variable, a problem is registered on the
 * reference.
 */
package com.intellij.python.pro.cython.inspections

import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.pro.cython.CythonBundle
import com.intellij.python.pro.cython.psi.CythonCImportElement
import com.intellij.python.pro.cython.psi.CythonFile
import com.intellij.python.pro.cython.psi.CythonVariable
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil
import com.jetbrains.python.inspections.PyInspection
import com.jetbrains.python.inspections.PyInspectionVisitor
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.resolve.ImportedResolveResult
import com.jetbrains.python.psi.resolve.PyResolveContext
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.refactoring.PyDefUseUtil

class CythonUsageBeforeDeclarationInspection : PyInspection() {

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean, session: LocalInspectionToolSession): PsiElementVisitor {
    if (holder.file is CythonFile) {
      val context = PyInspectionVisitor.getContext(session)
      return Visitor(holder, context)
    }
    return PsiElementVisitor.EMPTY_VISITOR
  }

  private class Visitor(holder: ProblemsHolder, context: TypeEvalContext) : PyInspectionVisitor(holder, context) {
    override fun visitPyReferenceExpression(node: PyReferenceExpression) {
      super.visitPyReferenceExpression(node)
      if (!isReferenceToCythonVariable(node) || hasGlobalScope(node)) return
      // Only references whose scope owner is the file itself are checked; references in any other
      // scope owner return here.
      val scopeOwner = ScopeUtil.getScopeOwner(node) as? CythonFile ?: return
      val name = node.name!!
      val latestDefs = latestDefs(scopeOwner, node, name)
      val declared = latestDefs.asSequence()
        .map { it.element }
        .filter {
          // A definition counts when it is the Cython variable itself or any element nested inside
          // one.
          it is CythonVariable || PsiTreeUtil.getParentOfType(it, CythonVariable::class.java) != null
        }.any()

      if (!declared) {
        registerProblem(node, CythonBundle.message("INSP.cython.variable.usage.before.declaration.problem", name))
      }
    }

    private fun latestDefs(
      scopeOwner: CythonFile?,
      node: PyReferenceExpression,
      name: String
    ) = PyDefUseUtil.getLatestDefs(scopeOwner, name, node, false,
                                   false,
                                   myTypeEvalContext)

    private fun isReferenceToCythonVariable(node: PyReferenceExpression): Boolean {
      val resolveContext = PyResolveContext.defaultContext(myTypeEvalContext)
      // Resolve candidates are kept only if the type eval context allows switching to their AST.
      // Each is then mapped to itself or its enclosing Cython variable, and any hit gives true. A
      // missing reference gives false.
      return node.getReference(resolveContext)
        ?.multiResolve(false)
        ?.asSequence()
        ?.mapNotNull { it.element }
        ?.filter { myTypeEvalContext.maySwitchToAST(it) }
        ?.mapNotNull { it as? CythonVariable ?: PsiTreeUtil.getParentOfType(it, CythonVariable::class.java) }
        ?.any() ?: false
    }

    // True when the name resolves through a cimport
    private fun hasGlobalScope(node: PyReferenceExpression): Boolean {
      return node.reference.multiResolve(false)
        .any { it is ImportedResolveResult && it.definer is CythonCImportElement }
    }
  }
}

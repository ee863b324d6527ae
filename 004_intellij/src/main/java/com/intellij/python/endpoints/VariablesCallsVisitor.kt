/*
 * Walks Python PSI and, for each call or decorator whose callee starts with the name of a known
 * variable, passes that variable's object UID to the two-argument hooks that subclasses override.
 * The builder is shared state that buildObjectMappings reads out.
 */
package com.intellij.python.endpoints

import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyDecorator
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyRecursiveElementVisitor
import com.jetbrains.python.psi.PyReferenceExpression
import org.jetbrains.annotations.ApiStatus

/**
 * Helper class that groups together calls that are executed on the objects assigned to variables.
 */
@ApiStatus.Internal
abstract class VariablesCallsVisitor(val variables: Map<String, Variable>) : PyRecursiveElementVisitor() {

  val builder = ObjectMappingsBuilder()

  open fun visitPyCallExpression(node: PyCallExpression, objectUID: ObjectUID) {}

  open fun visitPyDecorator(node: PyDecorator, objectUID: ObjectUID) {}

  fun buildObjectMappings(): Map<ObjectUID, ObjectMappings> = builder.build()

  /**
   * Resolves only when the callee's first child is a plain reference; for `app.route("/")` the
   * callee is `app.route`, its first child `app` is looked up in variables, and an unknown name
   * gives null, so no hook runs.
   */
  private fun resolveObjectUID(node: PyCallExpression): ObjectUID? =
    (node.callee?.firstChild as? PyReferenceExpression)?.name?.let {
      variables[it]?.objectUID
    }

  override fun visitPyDecorator(node: PyDecorator) {
    super.visitPyDecorator(node)
    resolveObjectUID(node)?.let {
      visitPyDecorator(node, it)
    }
  }

  override fun visitPyCallExpression(node: PyCallExpression) {
    super.visitPyCallExpression(node)
    resolveObjectUID(node)?.let {
      visitPyCallExpression(node, it)
    }
  }

  /**
   * Children are walked only for expressions whose parent is not itself an expression; nested
   * sub-expressions stop here.
   */
  override fun visitPyExpression(node: PyExpression) {
    if (node.parent !is PyExpression) {
      super.visitPyExpression(node)
    }
  }
}

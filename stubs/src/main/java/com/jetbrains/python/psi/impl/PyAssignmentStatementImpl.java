// Stand-in for the Python plug-in (host, not rebuilt): assignments (targets before the last '=', the value after it).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyAssignmentStatement;
import com.jetbrains.python.psi.PyExpression;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public class PyAssignmentStatementImpl extends PyElementImpl implements PyAssignmentStatement {
  public PyAssignmentStatementImpl(@NotNull ASTNode node) { super(node); }
  /**
   * Gives the expressions before the value as they stand, so for "a, b = f()" it returns the
   * tuple, whereas the plug-in's getTargets flattens tuples into a and b.
   */
  @Override public PyExpression @NotNull [] getTargets() { PyExpression[] e = findChildrenByClass(PyExpression.class); return e.length < 2 ? e : Arrays.copyOf(e, e.length - 1); }
  @Override public PyExpression getLeftHandSideExpression() { PyExpression[] e = findChildrenByClass(PyExpression.class); return e.length < 2 ? null : e[0]; }
  @Override public PyExpression getAssignedValue() { PyExpression[] e = findChildrenByClass(PyExpression.class); return e.length < 2 ? null : e[e.length - 1]; }

  @Override protected void acceptPyVisitor(com.jetbrains.python.psi.PyElementVisitor visitor) { visitor.visitPyAssignmentStatement(this); }
}

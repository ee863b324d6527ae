// Stand-in for the Python plug-in (host, not rebuilt): the for part of a for statement.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyForPart;
import org.jetbrains.annotations.NotNull;

public class PyForPartImpl extends PyStatementPartImpl implements PyForPart {
  public PyForPartImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyExpression getTarget() { PyExpression[] e = findChildrenByClass(PyExpression.class); return e.length > 0 ? e[0] : null; }
  @Override public PyExpression getSource() { PyExpression[] e = findChildrenByClass(PyExpression.class); return e.length > 1 ? e[1] : null; }
}

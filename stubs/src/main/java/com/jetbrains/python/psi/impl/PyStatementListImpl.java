// Stand-in for the Python plug-in (host, not rebuilt): statement lists (suites).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyStatementList;
import org.jetbrains.annotations.NotNull;

public class PyStatementListImpl extends PyElementImpl implements PyStatementList {
  public PyStatementListImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyStatement @NotNull [] getStatements() { return findChildrenByClass(PyStatement.class); }
}

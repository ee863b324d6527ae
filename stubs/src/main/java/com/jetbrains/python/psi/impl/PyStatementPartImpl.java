// Stand-in for the Python plug-in (host, not rebuilt): parts of compound statements (else parts and the base of the others).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyStatementList;
import com.jetbrains.python.psi.PyStatementPart;
import org.jetbrains.annotations.NotNull;

public class PyStatementPartImpl extends PyElementImpl implements PyStatementPart {
  public PyStatementPartImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyStatementList getStatementList() { return findChildByClass(PyStatementList.class); }
}

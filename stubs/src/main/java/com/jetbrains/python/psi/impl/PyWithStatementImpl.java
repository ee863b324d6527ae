// Stand-in for the Python plug-in (host, not rebuilt): with statements.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.NotNull;

public class PyWithStatementImpl extends PyElementImpl implements PyWithStatement {
  public PyWithStatementImpl(@NotNull ASTNode node) { super(node); }
}

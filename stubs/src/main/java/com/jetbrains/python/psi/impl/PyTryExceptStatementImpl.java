// Stand-in for the Python plug-in (host, not rebuilt): try statements.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.NotNull;

public class PyTryExceptStatementImpl extends PyElementImpl implements PyTryExceptStatement {
  public PyTryExceptStatementImpl(@NotNull ASTNode node) { super(node); }
}

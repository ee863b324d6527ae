// Stand-in for the Python plug-in (host, not rebuilt): while statements.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.NotNull;

public class PyWhileStatementImpl extends PyElementImpl implements PyWhileStatement {
  public PyWhileStatementImpl(@NotNull ASTNode node) { super(node); }
}

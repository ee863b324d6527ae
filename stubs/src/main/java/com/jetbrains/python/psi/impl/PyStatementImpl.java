// Stand-in for the Python plug-in (host, not rebuilt): Python statements without a PSI class of their own in the stand-in.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyStatement;
import org.jetbrains.annotations.NotNull;

public class PyStatementImpl extends PyElementImpl implements PyStatement {
  public PyStatementImpl(@NotNull ASTNode node) { super(node); }
}

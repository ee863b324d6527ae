// Stand-in for the Python plug-in (host, not rebuilt): import statements.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyImportStatement;
import com.jetbrains.python.psi.stubs.PyImportStatementStub;
import org.jetbrains.annotations.NotNull;

public class PyImportStatementImpl extends PyBaseElementImpl<PyImportStatementStub> implements PyImportStatement {
  public PyImportStatementImpl(@NotNull ASTNode node) { super(node); }
  public PyImportStatementImpl(@NotNull PyImportStatementStub stub, @NotNull IStubElementType nodeType) { super(stub, nodeType); }
  /**
   * Reads tree children, unlike the host, which reads stub children when it has them.
   */
  @Override public PyImportElement @NotNull [] getImportElements() { return findChildrenByClass(PyImportElement.class); }
}

// Stand-in for the Python plug-in (host, not rebuilt): the element type of FromImportStatement PSI (PSI from the tree or from a stub).
package com.jetbrains.python.psi.impl.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.jetbrains.python.PyStubElementTypes;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyStubElementType;
import com.jetbrains.python.psi.impl.PyFromImportStatementImpl;
import com.jetbrains.python.psi.stubs.PyFromImportStatementStub;
import org.jetbrains.annotations.NotNull;

public class PyFromImportStatementElementType extends PyStubElementType<PyFromImportStatementStub, PyFromImportStatement> {
  public PyFromImportStatementElementType() { this("FROM_IMPORT_STATEMENT"); }
  public PyFromImportStatementElementType(@NotNull String debugName) { super(debugName); }
  @Override public @NotNull PsiElement createElement(@NotNull ASTNode node) { return new PyFromImportStatementImpl(node); }
  @Override public PyFromImportStatement createPsi(@NotNull PyFromImportStatementStub stub) { return new PyFromImportStatementImpl(stub, getStubElementType()); }
  protected IStubElementType getStubElementType() { return PyStubElementTypes.FROM_IMPORT_STATEMENT; }
}

// Stand-in for the Python plug-in (host, not rebuilt): the element type of ImportStatement PSI (PSI from the tree or from a stub).
package com.jetbrains.python.psi.impl.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.jetbrains.python.PyStubElementTypes;
import com.jetbrains.python.psi.PyImportStatement;
import com.jetbrains.python.psi.PyStubElementType;
import com.jetbrains.python.psi.impl.PyImportStatementImpl;
import com.jetbrains.python.psi.stubs.PyImportStatementStub;
import org.jetbrains.annotations.NotNull;

public class PyImportStatementElementType extends PyStubElementType<PyImportStatementStub, PyImportStatement> {
  public PyImportStatementElementType() { this("IMPORT_STATEMENT"); }
  public PyImportStatementElementType(@NotNull String debugName) { super(debugName); }
  @Override public @NotNull PsiElement createElement(@NotNull ASTNode node) { return new PyImportStatementImpl(node); }
  @Override public PyImportStatement createPsi(@NotNull PyImportStatementStub stub) { return new PyImportStatementImpl(stub, getStubElementType()); }
  protected IStubElementType getStubElementType() { return PyStubElementTypes.IMPORT_STATEMENT; }
}

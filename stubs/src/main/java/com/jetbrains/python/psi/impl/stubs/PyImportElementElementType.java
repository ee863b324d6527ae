// Stand-in for the Python plug-in (host, not rebuilt): the element type of ImportElement PSI (PSI from the tree or from a stub).
package com.jetbrains.python.psi.impl.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.jetbrains.python.PyStubElementTypes;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyStubElementType;
import com.jetbrains.python.psi.impl.PyImportElementImpl;
import com.jetbrains.python.psi.stubs.PyImportElementStub;
import org.jetbrains.annotations.NotNull;

public class PyImportElementElementType extends PyStubElementType<PyImportElementStub, PyImportElement> {
  public PyImportElementElementType() { this("IMPORT_ELEMENT"); }
  public PyImportElementElementType(@NotNull String debugName) { super(debugName); }
  @Override public @NotNull PsiElement createElement(@NotNull ASTNode node) { return new PyImportElementImpl(node); }
  @Override public PyImportElement createPsi(@NotNull PyImportElementStub stub) { return new PyImportElementImpl(stub, getStubElementType()); }
  protected IStubElementType getStubElementType() { return PyStubElementTypes.IMPORT_ELEMENT; }
}

// Stand-in for the Python plug-in (host, not rebuilt): the element type of Function PSI (PSI from the tree or from a stub).
package com.jetbrains.python.psi.impl.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.jetbrains.python.PyStubElementTypes;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyStubElementType;
import com.jetbrains.python.psi.impl.PyFunctionImpl;
import com.jetbrains.python.psi.stubs.PyFunctionStub;
import org.jetbrains.annotations.NotNull;

public class PyFunctionElementType extends PyStubElementType<PyFunctionStub, PyFunction> {
  public PyFunctionElementType() { this("FUNCTION_DECLARATION"); }
  public PyFunctionElementType(@NotNull String debugName) { super(debugName); }
  @Override public @NotNull PsiElement createElement(@NotNull ASTNode node) { return new PyFunctionImpl(node); }
  @Override public PyFunction createPsi(@NotNull PyFunctionStub stub) { return new PyFunctionImpl(stub, getStubElementType()); }
  protected IStubElementType getStubElementType() { return PyStubElementTypes.FUNCTION_DECLARATION; }
}

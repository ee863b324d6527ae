// Stand-in for the Python plug-in (host, not rebuilt): the element type of Class PSI (PSI from the tree or from a stub).
package com.jetbrains.python.psi.impl.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.jetbrains.python.PyStubElementTypes;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyStubElementType;
import com.jetbrains.python.psi.impl.PyClassImpl;
import com.jetbrains.python.psi.stubs.PyClassStub;
import org.jetbrains.annotations.NotNull;

public class PyClassElementType extends PyStubElementType<PyClassStub, PyClass> {
  public PyClassElementType() { this("CLASS_DECLARATION"); }
  public PyClassElementType(@NotNull String debugName) { super(debugName); }
  @Override public @NotNull PsiElement createElement(@NotNull ASTNode node) { return new PyClassImpl(node); }
  @Override public PyClass createPsi(@NotNull PyClassStub stub) { return new PyClassImpl(stub, getStubElementType()); }
  protected IStubElementType getStubElementType() { return PyStubElementTypes.CLASS_DECLARATION; }
}

/*
 * Supplies the element type for Cython class declarations and reuses PyClassStub as their stub
 * format. createElement wraps a parsed ASTNode and createPsi wraps a stored stub, both as
 * CythonClass, so the class is available from stubs as well as from text.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.python.pro.cython.psi.CythonClass;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.impl.stubs.PyClassElementType;
import com.jetbrains.python.psi.stubs.PyClassStub;

import org.jetbrains.annotations.NotNull;

public class CythonClassElementType extends PyClassElementType {
  public CythonClassElementType() {
    super("CYTHON_CLASS_DECLARATION");
  }

  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    return new CythonClass(node);
  }

  @Override
  public PyClass createPsi(@NotNull PyClassStub stub) {
    return new CythonClass(stub);
  }

  @Override
  protected @NotNull IStubElementType getStubElementType() {
    return CythonStubElementTypes.CLASS_DECLARATION;
  }
}

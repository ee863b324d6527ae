/*
 * Supplies the element type for named parameters of Cython functions and reuses the
 * PyNamedParameterStub format. createElement wraps a parsed ASTNode and createPsi wraps a stored
 * stub, both as CythonNamedParameter, so parameters are readable from stubs as well as from text.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.python.pro.cython.psi.CythonNamedParameter;
import com.jetbrains.python.psi.PyNamedParameter;
import com.jetbrains.python.psi.impl.stubs.PyNamedParameterElementType;
import com.jetbrains.python.psi.stubs.PyNamedParameterStub;

import org.jetbrains.annotations.NotNull;

public class CythonParameterElementType extends PyNamedParameterElementType {

  public CythonParameterElementType() {
    super("CYTHON_NAMED_PARAMETER");
  }

  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    return new CythonNamedParameter(node);
  }

  @Override
  public @NotNull PyNamedParameter createPsi(@NotNull PyNamedParameterStub stub) {
    return new CythonNamedParameter(stub);
  }

  @Override
  protected @NotNull IStubElementType getStubElementType() {
    return CythonStubElementTypes.NAMED_PARAMETER;
  }
}

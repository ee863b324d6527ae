/*
 * Supplies the element type for Cython function declarations and reuses PyFunctionStub as their
 * stub format. CythonFunction is built from a parsed node in createElement or from a stored stub
 * in createPsi.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.python.pro.cython.psi.CythonFunction;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.impl.stubs.PyFunctionElementType;
import com.jetbrains.python.psi.stubs.PyFunctionStub;

import org.jetbrains.annotations.NotNull;

public class CythonFunctionElementType extends PyFunctionElementType {
  public CythonFunctionElementType() {
    super("CYTHON_FUNCTION_DECLARATION");
  }

  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    return new CythonFunction(node);
  }

  @Override
  public PyFunction createPsi(@NotNull PyFunctionStub stub) {
    return new CythonFunction(stub);
  }

  /**
   * Reads the shared FUNCTION_DECLARATION constant, which is an instance of this class.
   */
  @Override
  protected IStubElementType getStubElementType() {
    return CythonStubElementTypes.FUNCTION_DECLARATION;
  }
}

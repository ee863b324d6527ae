/*
 * Builds the PSI for a Cython cimport element from either a parsed ASTNode (createElement) or a
 * stored PyImportElementStub (createPsi), as CythonCImportElement in both cases, so this element
 * reuses the stub format of Python import elements.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.python.pro.cython.psi.CythonCImportElement;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.impl.stubs.PyImportElementElementType;
import com.jetbrains.python.psi.stubs.PyImportElementStub;

import org.jetbrains.annotations.NotNull;

public class CythonCImportElementElementType extends PyImportElementElementType {
  public CythonCImportElementElementType() {
    super("CYTHON_CIMPORT_ELEMENT");
  }

  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    return new CythonCImportElement(node);
  }

  @Override
  public PyImportElement createPsi(@NotNull PyImportElementStub stub) {
    return new CythonCImportElement(stub);
  }

  /**
   * Returns the shared constant from CythonStubElementTypes, itself an instance of this class; the
   * field is read when called, not at construction.
   */
  @Override
  protected IStubElementType getStubElementType() {
    return CythonStubElementTypes.CIMPORT_ELEMENT;
  }
}

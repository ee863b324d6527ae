/*
 * Supplies the element type for Cython "from ... cimport" statements and reuses the Python
 * from-import stub format. A parsed ASTNode and a stored PyFromImportStatementStub both become
 * CythonFromCImportStatement, so the statement resolves the same way whether or not the file's
 * text is loaded.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.python.pro.cython.psi.CythonFromCImportStatement;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.impl.stubs.PyFromImportStatementElementType;
import com.jetbrains.python.psi.stubs.PyFromImportStatementStub;

import org.jetbrains.annotations.NotNull;

public class CythonFromCImportStatementElementType extends PyFromImportStatementElementType {

  public CythonFromCImportStatementElementType() {
    super("CYTHON_FROM_CIMPORT_STATEMENT");
  }

  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    return new CythonFromCImportStatement(node);
  }

  @Override
  public PyFromImportStatement createPsi(@NotNull PyFromImportStatementStub stub) {
    return new CythonFromCImportStatement(stub);
  }

  /**
   * Returns the registered constant rather than this instance, so every stub of this kind refers
   * to the one shared type object.
   */
  @Override
  protected IStubElementType getStubElementType() {
    return CythonStubElementTypes.FROM_CIMPORT_STATEMENT;
  }
}

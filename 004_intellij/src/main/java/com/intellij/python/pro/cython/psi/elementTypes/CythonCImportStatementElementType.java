/*
 * Supplies the element type for Cython cimport statements on top of the Python import statement
 * one. Parsed nodes and PyImportStatementStub instances both become CythonCImportStatement, so the
 * statement can be used from stubs without its text being parsed.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.python.pro.cython.psi.CythonCImportStatement;
import com.jetbrains.python.psi.PyImportStatement;
import com.jetbrains.python.psi.impl.stubs.PyImportStatementElementType;
import com.jetbrains.python.psi.stubs.PyImportStatementStub;

import org.jetbrains.annotations.NotNull;

public class CythonCImportStatementElementType extends PyImportStatementElementType {

  public CythonCImportStatementElementType() {
    // The debug name is the label PSI tree dumps show, and it keeps these nodes apart from Python
    // import statements there.
    super("CYTHON_CIMPORT_STATEMENT");
  }

  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    return new CythonCImportStatement(node);
  }

  @Override
  public PyImportStatement createPsi(@NotNull PyImportStatementStub stub) {
    return new CythonCImportStatement(stub);
  }

  @Override
  protected IStubElementType getStubElementType() {
    return CythonStubElementTypes.CIMPORT_STATEMENT;
  }
}

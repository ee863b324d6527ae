/*
 * Cython cimport statement that reuses the Python import-statement behavior; it is built either
 * from an AST node or from a stub tagged with the Cython cimport statement element type.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.python.pro.cython.psi.elementTypes.CythonStubElementTypes;
import com.jetbrains.python.psi.impl.PyImportStatementImpl;
import com.jetbrains.python.psi.stubs.PyImportStatementStub;

public class CythonCImportStatement extends PyImportStatementImpl {
  public CythonCImportStatement(ASTNode astNode) {
    super(astNode);
  }

  public CythonCImportStatement(PyImportStatementStub stub) {
    super(stub, CythonStubElementTypes.CIMPORT_STATEMENT);
  }
}

/*
 * Cython from-cimport statement built on the Python from-import implementation, from either an AST
 * node or a stub tagged with the Cython element type.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.python.pro.cython.parser.CythonTokenTypes;
import com.intellij.python.pro.cython.psi.elementTypes.CythonStubElementTypes;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.impl.PyFromImportStatementImpl;
import com.jetbrains.python.psi.stubs.PyFromImportStatementStub;

import org.jetbrains.annotations.NotNull;

public class CythonFromCImportStatement extends PyFromImportStatementImpl {
  public CythonFromCImportStatement(ASTNode astNode) {
    super(astNode);
  }

  public CythonFromCImportStatement(PyFromImportStatementStub stub) {
    super(stub, CythonStubElementTypes.FROM_CIMPORT_STATEMENT);
  }

  @Override
  public PyImportElement @NotNull [] getImportElements() {
    // The import elements are the cimport element nodes, found relative to the cimport keyword
    // rather than the Python import keyword.
    return getImportElements(CythonStubElementTypes.CIMPORT_ELEMENT, CythonTokenTypes.CIMPORT_KEYWORD);
  }

}

// Stand-in for the Python plug-in (host, not rebuilt): the statement and expression element types of Python and its dialects.
package com.jetbrains.python;

import com.intellij.psi.tree.TokenSet;

public final class PythonDialectsTokenSetProvider {
  private static final PythonDialectsTokenSetProvider INSTANCE = new PythonDialectsTokenSetProvider();
  public static PythonDialectsTokenSetProvider getInstance() { return INSTANCE; }
  public TokenSet getStatementTokens() {
    return TokenSet.create(PyElementTypes.EXPRESSION_STATEMENT, PyElementTypes.ASSIGNMENT_STATEMENT, PyElementTypes.RETURN_STATEMENT,
                           PyElementTypes.IF_STATEMENT, PyElementTypes.IMPORT_STATEMENT, PyElementTypes.FROM_IMPORT_STATEMENT,
                           PyElementTypes.CLASS_DECLARATION, PyElementTypes.FUNCTION_DECLARATION);
  }
  public TokenSet getExpressionTokens() {
    return TokenSet.create(PyElementTypes.CALL_EXPRESSION, PyElementTypes.REFERENCE_EXPRESSION, PyElementTypes.BINARY_EXPRESSION,
                           PyElementTypes.STRING_LITERAL_EXPRESSION, PyElementTypes.NUMERIC_LITERAL_EXPRESSION);
  }
}

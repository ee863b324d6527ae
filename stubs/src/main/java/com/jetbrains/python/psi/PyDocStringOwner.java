// Stand-in for the Python plug-in (host, not rebuilt): elements with a doc string.
package com.jetbrains.python.psi;

public interface PyDocStringOwner extends PyElement {
  /**
   * Null here; PyCharm returns the docstring.
   */
  default PyStringLiteralExpression getDocStringExpression() { return null; }
  default String getDocStringValue() { return null; }
  default StructuredDocString getStructuredDocString() { return null; }
}

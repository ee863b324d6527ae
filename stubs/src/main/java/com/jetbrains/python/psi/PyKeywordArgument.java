// Stand-in for the Python plug-in (host, not rebuilt): keyword arguments.
package com.jetbrains.python.psi;

public interface PyKeywordArgument extends PyExpression {
  String getKeyword();
  PyExpression getValueExpression();
}

// Stand-in for the Python plug-in (host, not rebuilt): argument lists of calls.
package com.jetbrains.python.psi;

public interface PyArgumentList extends PyElement {
  PyExpression[] getArguments();
  PyKeywordArgument getKeywordArgument(String name);
}

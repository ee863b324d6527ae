// Stand-in for the Python plug-in (host, not rebuilt): argument lists of calls.
package com.jetbrains.python.psi;

public interface PyArgumentList extends PyElement {
  PyExpression[] getArguments();
  PyKeywordArgument getKeywordArgument(String name);
  /** Adds an argument (needs the host's tree editing). */
  default void addArgument(PyExpression arg) { throw new com.intellij.util.IncorrectOperationException("the stand-in has no Python tree to edit"); }
}

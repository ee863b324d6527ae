// Stand-in for the Python plug-in (host, not rebuilt): functions.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNameIdentifierOwner;

public interface PyFunction extends PyQualifiedNameOwner, PsiNameIdentifierOwner, PyStatement, PyCallable, PyDocStringOwner {
  PyFunction[] EMPTY_ARRAY = new PyFunction[0];
  PyParameterList getParameterList();
  PyStatementList getStatementList();
  PyDecoratorList getDecoratorList();
  PyClass getContainingClass();
  Property getProperty();
  boolean isAsync();
}

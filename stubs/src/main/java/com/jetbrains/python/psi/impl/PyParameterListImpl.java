// Stand-in for the Python plug-in (host, not rebuilt): parameter lists.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.PyParameterList;
import org.jetbrains.annotations.NotNull;

public class PyParameterListImpl extends PyElementImpl implements PyParameterList {
  public PyParameterListImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyParameter @NotNull [] getParameters() { return findChildrenByClass(PyParameter.class); }
  @Override public com.jetbrains.python.psi.PyNamedParameter findParameterByName(String name) {
    for (PyParameter p : getParameters()) if (p instanceof com.jetbrains.python.psi.PyNamedParameter named && name.equals(p.getName())) return named;
    return null;
  }
}

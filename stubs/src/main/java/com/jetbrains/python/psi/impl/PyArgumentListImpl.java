// Stand-in for the Python plug-in (host, not rebuilt): the argument list of a call: its arguments, keyword arguments among them.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyArgumentList;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyKeywordArgument;
import org.jetbrains.annotations.NotNull;

public class PyArgumentListImpl extends PyElementImpl implements PyArgumentList {
  public PyArgumentListImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyExpression[] getArguments() { return findChildrenByClass(PyExpression.class); }
  @Override public PyKeywordArgument getKeywordArgument(String name) {
    for (PyExpression e : getArguments()) if (e instanceof PyKeywordArgument k && name.equals(k.getKeyword())) return k;
    return null;
  }
}

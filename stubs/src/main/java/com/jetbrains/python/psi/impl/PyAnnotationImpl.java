// Stand-in for the Python plug-in (host, not rebuilt): annotations.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyAnnotation;
import com.jetbrains.python.psi.PyExpression;
import org.jetbrains.annotations.NotNull;

public class PyAnnotationImpl extends PyElementImpl implements PyAnnotation {
  public PyAnnotationImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyExpression getValue() { return findChildByClass(PyExpression.class); }
}

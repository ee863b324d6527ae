// Stand-in for the Python plug-in (host, not rebuilt): keyword arguments ("name=value").
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyKeywordArgument;
import org.jetbrains.annotations.NotNull;

public class PyKeywordArgumentImpl extends PyExpressionImpl implements PyKeywordArgument {
  public PyKeywordArgumentImpl(@NotNull ASTNode node) { super(node); }
  @Override public String getKeyword() {
    ASTNode id = getNode().findChildByType(PyTokenTypes.IDENTIFIER);
    return id == null ? null : id.getText();
  }
  @Override public String getName() { return getKeyword(); }
  @Override public PyExpression getValueExpression() { return findChildByClass(PyExpression.class); }
}

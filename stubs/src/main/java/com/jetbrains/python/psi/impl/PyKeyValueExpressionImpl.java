// Stand-in for the Python plug-in (host, not rebuilt): "key: value" entries of dict literals.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyKeyValueExpression;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PyKeyValueExpressionImpl extends PyExpressionImpl implements PyKeyValueExpression {
  public PyKeyValueExpressionImpl(@NotNull ASTNode node) { super(node); }
  /**
   * Gives null when there is no expression child, while the host declares its key never null.
   */
  @Override public PyExpression getKey() {
    List<PyExpression> parts = PsiTreeUtil.getChildrenOfTypeAsList(this, PyExpression.class);
    return parts.isEmpty() ? null : parts.get(0);
  }
  @Override public PyExpression getValue() {
    List<PyExpression> parts = PsiTreeUtil.getChildrenOfTypeAsList(this, PyExpression.class);
    return parts.size() < 2 ? null : parts.get(1);
  }
}

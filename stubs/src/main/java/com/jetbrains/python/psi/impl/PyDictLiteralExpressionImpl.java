// Stand-in for the Python plug-in (host, not rebuilt): dict literals: their "key: value" entries.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.psi.PyDictLiteralExpression;
import com.jetbrains.python.psi.PyKeyValueExpression;
import org.jetbrains.annotations.NotNull;

public class PyDictLiteralExpressionImpl extends PyExpressionImpl implements PyDictLiteralExpression {
  public PyDictLiteralExpressionImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyKeyValueExpression[] getElements() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, PyKeyValueExpression.class).toArray(new PyKeyValueExpression[0]);
  }
}

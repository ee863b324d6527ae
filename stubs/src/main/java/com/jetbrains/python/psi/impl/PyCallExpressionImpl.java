// Stand-in for the Python plug-in (host, not rebuilt): calls: the callee and the arguments, by position or keyword.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyArgumentList;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyElementVisitor;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyKeywordArgument;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PyCallExpressionImpl extends PyExpressionImpl implements PyCallExpression {
  public PyCallExpressionImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyExpression getCallee() { return getFirstChild() instanceof PyExpression e ? e : null; }
  @Override public PyArgumentList getArgumentList() { return findChildByClass(PyArgumentList.class); }
  @Override public PyExpression[] getArguments() {
    PyArgumentList list = getArgumentList();
    return list == null ? PyExpression.EMPTY_ARRAY : list.getArguments();
  }
  private List<PyExpression> positional() {
    List<PyExpression> result = new ArrayList<>();
    for (PyExpression e : getArguments()) if (!(e instanceof PyKeywordArgument)) result.add(e);
    return result;
  }
  @Override public <T extends PsiElement> T getArgument(int index, Class<T> argClass) {
    List<PyExpression> args = positional();
    // Counts only the arguments not given by keyword, so index 1 of f(a, k=2, b) is b here,
    // whereas the plug-in indexes all arguments, keyword ones included, and there index 1 is the
    // k=2 argument.
    return index < args.size() && argClass.isInstance(args.get(index)) ? argClass.cast(args.get(index)) : null;
  }
  /** The keyword argument's value when given by keyword, else the positional argument at the index. */
  @Override public <T extends PsiElement> T getArgument(int index, String keyword, Class<T> argClass) {
    PyExpression byKeyword = getKeywordArgument(keyword);
    if (byKeyword != null) return argClass.isInstance(byKeyword) ? argClass.cast(byKeyword) : null;
    return getArgument(index, argClass);
  }
  @Override public PyExpression getKeywordArgument(String keyword) {
    PyArgumentList list = getArgumentList();
    PyKeywordArgument k = list == null ? null : list.getKeywordArgument(keyword);
    return k == null ? null : k.getValueExpression();
  }
  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyCallExpression(this); }
}

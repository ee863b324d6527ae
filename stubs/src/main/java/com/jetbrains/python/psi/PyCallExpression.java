// Stand-in for the Python plug-in (host, not rebuilt): calls.
package com.jetbrains.python.psi;

public interface PyCallExpression extends PyExpression {
  PyExpression getCallee();
  PyArgumentList getArgumentList();
  PyExpression[] getArguments();
  <T extends com.intellij.psi.PsiElement> T getArgument(int index, Class<T> argClass);
  <T extends com.intellij.psi.PsiElement> T getArgument(int index, String keyword, Class<T> argClass);
  PyExpression getKeywordArgument(String keyword);
  default boolean isCalleeText(String... nameCandidates) {
    PyExpression callee = getCallee();
    if (callee == null) return false;
    for (String n : nameCandidates) if (n.equals(callee.getName())) return true;
    return false;
  }
  /** The argument at the parameter's position or under its name. */
  default <T extends com.intellij.psi.PsiElement> T getArgument(com.jetbrains.python.FunctionParameter parameter, Class<T> argClass) {
    return getArgument(parameter.getPosition(), parameter.getName(), argClass);
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): decorators.
package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;

public interface PyDecorator extends PyCallExpression, com.jetbrains.python.ast.PyAstDecorator {
  /** The functions the decorator's callee resolves to (what the stand-in's references resolve). */
  default java.util.List<PyCallable> multiResolveCalleeFunction(com.jetbrains.python.psi.resolve.PyResolveContext resolveContext) {
    PyExpression callee = getCallee();
    com.intellij.psi.PsiReference ref = callee == null ? null : callee.getReference();
    // This takes one plain resolve() of the callee and ignores resolveContext, so at most one
    // callable comes back; PyCharm multi-resolves with the context.
    com.intellij.psi.PsiElement resolved = ref == null ? null : ref.resolve();
    return resolved instanceof PyCallable c ? java.util.List.of(c) : java.util.List.of();
  }

  PyFunction getTarget();
  boolean hasArgumentList();
  QualifiedName getQualifiedName();
  PyExpression getExpression();
}

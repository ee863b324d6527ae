/*
 * Resolves the type of an unqualified name inside Cython code from the Cython declarations of its
 * enclosing scope. The lookup first searches the nearest CythonScopeOwner. If nothing matches
 * there and data flow is allowed, a name declared global in that scope is looked up among the
 * file's declarations. Returning null leaves the expression to other type providers.
 */
package com.intellij.python.pro.cython.types;

import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pro.cython.psi.CythonFile;
import com.intellij.python.pro.cython.psi.CythonNamedElement;
import com.intellij.python.pro.cython.psi.CythonScopeOwner;
import com.jetbrains.python.codeInsight.controlflow.ControlFlowCache;
import com.jetbrains.python.codeInsight.dataflow.scope.Scope;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeProviderBase;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CythonTypeProvider extends PyTypeProviderBase {

  @Override
  public PyType getReferenceExpressionType(@NotNull PyReferenceExpression expression, @NotNull TypeEvalContext context) {
    if (!expression.isQualified()) {
      CythonScopeOwner owner = PsiTreeUtil.getParentOfType(expression, CythonScopeOwner.class);
      if (owner != null) {
        String name = expression.getName();
        if (name != null) {
          CythonNamedElement declaration = getCythonElementNamed(owner, name);
          if (declaration != null) {
            return context.getType(declaration);
          }
          // The global fallback needs the control flow scope, so it only runs when the context
          // allows data flow analysis for this expression.
          if (context.allowDataFlow(expression)) {
            Scope scope = ControlFlowCache.getScope(owner);
            if (scope.isGlobal(name)) {
              CythonScopeOwner file = PsiTreeUtil.getParentOfType(expression, CythonFile.class);
              if (file != null) {
                CythonNamedElement declaration2 = getCythonElementNamed(file, name);
                if (declaration2 != null) {
                  return context.getType(declaration2);
                }
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns the first non-forward declaration with this name. If every match is a forward
   * declaration, the last one seen is kept, and it returns null if none match.
   */
  private static @Nullable CythonNamedElement getCythonElementNamed(CythonScopeOwner owner, String name) {
    CythonNamedElement proto = null;
    for (CythonNamedElement element : owner.getCythonNamedElements()) {
      if (name.equals(element.getName())) {
        proto = element;
        if (!proto.isForwardDeclaration()) break;
      }
    }
    return proto;
  }
}

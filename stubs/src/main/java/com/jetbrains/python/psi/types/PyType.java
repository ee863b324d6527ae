// Stand-in for the Python plug-in (host, not rebuilt): types.
package com.jetbrains.python.psi.types;

import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.List;

public interface PyType {
  String getName();
  /** The members of this type with the name; null when the type can't tell. */
  default List<? extends RatedResolveResult> resolveMember(String name, PyExpression location, AccessDirection direction, PyResolveContext resolveContext) { return null; }
  default Object[] getCompletionVariants(String completionPrefix, PsiElement location, ProcessingContext context) { return new Object[0]; }
  default boolean isBuiltin() { return false; }
  default void assertValid(String message) { }
}

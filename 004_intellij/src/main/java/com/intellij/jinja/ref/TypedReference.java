package com.intellij.jinja.ref;

import com.intellij.psi.PsiReference;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

/**
 * A reference that knows the Python type of what it refers to.
 */
public interface TypedReference extends PsiReference {
  PyType resolveType(TypeEvalContext context);
}

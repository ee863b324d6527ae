// Stand-in for the Python plug-in (host, not rebuilt): types from the typing module and annotations (evaluating annotations is the host's type analysis: the stand-in knows none).
package com.jetbrains.python.codeInsight.typing;

import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeProviderBase;
import com.jetbrains.python.psi.types.TypeEvalContext;

public class PyTypingTypeProvider extends PyTypeProviderBase {
  /** The type an expression written as a type hint stands for. */
  public static Ref<PyType> getType(PsiElement expression, TypeEvalContext context) { return null; }
}

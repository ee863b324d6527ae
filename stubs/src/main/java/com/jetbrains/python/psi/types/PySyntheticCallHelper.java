// Stand-in for the Python plug-in (host, not rebuilt): the type of calling a method of a type by name (the method's declared return type, as the type's members tell).
package com.jetbrains.python.psi.types;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.List;

public final class PySyntheticCallHelper {
  private PySyntheticCallHelper() {
  }

  /** The return type of the first member of that name that is typed as callable; null when the type has none. */
  public static PyType getCallTypeByFunctionName(String functionName, PyType receiver, List<? extends PyType> argumentTypes, TypeEvalContext context) {
    List<? extends RatedResolveResult> members = receiver.resolveMember(functionName, null, AccessDirection.READ, PyResolveContext.defaultContext(context));
    if (members == null) return null;
    for (RatedResolveResult member : members) {
      PsiElement element = member.getElement();
      if (element instanceof com.jetbrains.python.psi.PyTypedElement typed && context.getType(typed) instanceof PyCallableType callable) {
        return callable.getReturnType(context);
      }
    }
    return null;
  }
}

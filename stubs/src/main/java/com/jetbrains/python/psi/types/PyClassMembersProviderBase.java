// Stand-in for the Python plug-in (host, not rebuilt): providers of extra members of class types (registered as Pythonid.pyClassMembersProvider).
package com.jetbrains.python.psi.types;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.PyCustomMember;

import java.util.Collection;

public abstract class PyClassMembersProviderBase {
  public abstract Collection<PyCustomMember> getMembers(PyClassType clazz, PsiElement location, TypeEvalContext context);

  /** The provided member of that name, or null. */
  public PsiElement resolveMember(PyClassType clazz, String name, PsiElement location, TypeEvalContext context) {
    for (PyCustomMember member : getMembers(clazz, location, context)) if (member.getName().equals(name)) return member.resolve();
    return null;
  }

  public PsiElement resolveMember(PyClassType clazz, String name, PsiElement location, com.jetbrains.python.psi.resolve.PyResolveContext resolveContext) {
    // Always null in this stub; the plug-in searches getMembers by name here too.
    return null;
  }
}

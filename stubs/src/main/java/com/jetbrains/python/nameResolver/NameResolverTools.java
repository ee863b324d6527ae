// Stand-in for the Python plug-in (host, not rebuilt): matches resolved elements and calls against qualified names.
package com.jetbrains.python.nameResolver;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyQualifiedNameOwner;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Arrays;

public final class NameResolverTools {
  private NameResolverTools() {
  }

  /** Whether the element's qualified name is one of the providers' names. */
  public static boolean isName(PsiElement element, FQNamesProvider... providers) {
    String name = element instanceof PyQualifiedNameOwner owner ? owner.getQualifiedName() : null;
    if (name == null) return false;
    for (FQNamesProvider p : providers) if (Arrays.asList(p.getNames()).contains(name)) return true;
    return false;
  }

  /** Whether the class is one of the providers' classes or inherits from one. */
  public static boolean isSubclass(PyClass pyClass, FQNamesProvider provider, TypeEvalContext context) {
    if (isName(pyClass, provider)) return true;
    for (String name : provider.getNames()) if (pyClass.isSubclass(name, context)) return true;
    return false;
  }

  /**
   * Whether the call's callee has the provider's short name and, where the callee resolves, resolves to one of its names
   * (an unresolved callee, such as a method of an instance whose type is unknown, is judged by its name alone).
   */
  public static boolean isCalleeShortCut(PyCallExpression call, FQNamesProvider provider) {
    PyExpression callee = call.getCallee();
    if (callee == null || !provider.getExpectedName().equals(callee.getName())) return false;
    PsiReference ref = callee.getReference();
    PsiElement resolved = ref == null ? null : ref.resolve();
    return !(resolved instanceof PyQualifiedNameOwner owner) || owner.getQualifiedName() == null || isName(resolved, provider);
  }

  /** Whether the file's text names one of the providers' symbols. */
  public static boolean isContainsName(PsiFile file, FQNamesProvider provider) {
    String text = file.getText();
    for (String name : provider.getNames()) {
      if (text.contains(name.substring(name.lastIndexOf('.') + 1))) return true;
    }
    return false;
  }
}

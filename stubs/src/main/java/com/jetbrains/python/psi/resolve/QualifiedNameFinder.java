// Stand-in for the Python plug-in (host, not rebuilt): qualified names of Python elements (from the element's own name and its containing file's module name).
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.extensions.PyExtensionsKt;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyQualifiedNameOwner;

public final class QualifiedNameFinder {
  public static String getQualifiedName(PyElement element) {
    if (element instanceof PyQualifiedNameOwner o && o.getQualifiedName() != null) return o.getQualifiedName();
    String name = element.getName();
    PsiFile file = element.getContainingFile();
    if (name == null || file == null) return null;
    com.intellij.psi.util.QualifiedName module = PyExtensionsKt.getQName(file);
    return module == null ? name : module.append(name).toString();
  }
}

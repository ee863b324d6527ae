// Stand-in for the Python plug-in (host, not rebuilt): finds names in files and calls (by text: without a parsed tree nothing is resolved).
package com.jetbrains.python.nameResolver;

import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyExpression;

public final class NameResolverTools {
  private NameResolverTools() { }

  /** True when the file's text holds the short name of one of the names. */
  public static boolean isContainsName(PsiFile file, FQNamesProvider names) {
    String text = file.getText();
    if (text == null) return false;
    for (String name : names.getNames()) {
      if (text.contains(name.substring(name.lastIndexOf('.') + 1))) return true;
    }
    return false;
  }

  /** True when the callee's name is the short name of one of the names. */
  public static boolean isCalleeShortCut(PyCallExpression call, FQNamesProvider names) {
    PyExpression callee = call.getCallee();
    if (callee == null || callee.getName() == null) return false;
    for (String name : names.getNames()) {
      if (callee.getName().equals(name.substring(name.lastIndexOf('.') + 1))) return true;
    }
    return false;
  }
}

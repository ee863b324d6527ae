// Stand-in for the Python plug-in (host, not rebuilt): evaluates path expressions of settings files: a string literal gives its value (the host also follows os.path calls and names, through its tree).
package com.jetbrains.python.psi.impl;

import com.jetbrains.python.psi.PyExpression;

public final class PyPathEvaluator {
  public static String evaluatePath(PyExpression expression) {
    return PyPsiUtils.strValue(expression);
  }
}

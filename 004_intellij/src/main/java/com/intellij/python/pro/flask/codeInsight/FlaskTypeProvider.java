/*
 * Gives Flask-specific types to three names: the request and session targets in a file named
 * globals.py, and the jinja_env member of flask.app.Flask. Each maps to a fixed class looked up by
 * qualified name, which yields an instance type, or null when that class cannot be resolved.
 */
package com.intellij.python.pro.flask.codeInsight;

import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyPsiFacade;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeProviderBase;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlaskTypeProvider extends PyTypeProviderBase {
  @Override
  public Ref<PyType> getReferenceType(@NotNull PsiElement referenceTarget, @NotNull TypeEvalContext context, @Nullable PsiElement anchor) {
    if (referenceTarget instanceof PyTargetExpression) {
      final PyTargetExpression target = (PyTargetExpression)referenceTarget;
      final PsiFile containingFile = target.getContainingFile();
      // Only the file name is checked, not its package, so request or session in any globals.py
      // gets these types.
      if (containingFile != null && containingFile.getName().equals("globals.py")) {
        if ("request".equals(target.getName())) {
          return getClassType(referenceTarget, "flask.wrappers.Request");
        }
        if ("session".equals(target.getName())) {
          return getClassType(referenceTarget, "werkzeug.contrib.sessions.Session");
        }
      }
    }

    // jinja_env is matched as a function by its full qualified name, unlike the two targets above,
    // which are matched by bare name.
    if (referenceTarget instanceof PyFunction && "flask.app.Flask.jinja_env".equals(((PyFunction)referenceTarget).getQualifiedName())) {
      return getClassType(referenceTarget, "flask.templating.Environment");
    }

    return null;
  }

  @Nullable
  private static Ref<PyType> getClassType(@NotNull PsiElement referenceTarget, @NotNull String className) {
    final PyPsiFacade pyPsiFacade = PyPsiFacade.getInstance(referenceTarget.getProject());
    final PyClass requestClass = pyPsiFacade.createClassByQName(className, referenceTarget);
    // false makes this an instance type, not the type of the class object.
    return requestClass != null ? Ref.create(pyPsiFacade.createClassType(requestClass, false)) : null;
  }
}

/*
 * Tells whether a PSI element lies inside a Python decorator that the Gherkin API accepts as a
 * step definition, so the regexp injector and the magic-literal extension share one test.
 */
package com.intellij.python.gherkin.extensions;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

final class PyBDDExtensionUtil {
  private PyBDDExtensionUtil() {
  }

  static boolean isStepDefinitionWithRegexp(@NotNull PsiElement element, @NotNull TypeEvalContext context) {
    PyGherkinApi api = PyGherkinApi.getPyGherkinApi(element);
    PyDecorator possibleStepDefinition = PsiTreeUtil.getParentOfType(element, PyDecorator.class);
    // A missing API or a missing enclosing decorator gives false before the API is asked.
    return api != null && possibleStepDefinition != null && api.isStepDefinition(possibleStepDefinition, true, context);
  }
}

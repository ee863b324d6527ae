/*
 * Marks string literals inside step-definition decorators as magic literals of a localized
 * step-definition type. The extension is enabled only where a Gherkin API exists and a preferred
 * framework is set.
 */
package com.intellij.python.gherkin.extensions;

import com.intellij.psi.PsiElement;
import com.intellij.python.gherkin.PyBDDBundle;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.jetbrains.python.magicLiteral.PyMagicLiteralExtensionPoint;
import com.jetbrains.python.psi.StringLiteralExpression;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

public final class PyBDDRegexpMagicLiteral implements PyMagicLiteralExtensionPoint {
  @Override
  public boolean isMagicLiteral(@NotNull StringLiteralExpression element) {
    return PyBDDExtensionUtil.isStepDefinitionWithRegexp(element, TypeEvalContext.deepCodeInsight(element.getProject()));
  }

  @Override
  public boolean isEnabled(@NotNull PsiElement anchor) {
    PyGherkinApi api = PyGherkinApi.getPyGherkinApi(anchor);
    // A module with no preferred BDD framework disables the extension, even when an API is
    // available.
    return api != null && api.getPreferedFramework() != null;
  }

  @NotNull
  @Override
  public String getLiteralType() {
    return PyBDDBundle.message("com.intellij.python.gherkin.step_definition");
  }
}

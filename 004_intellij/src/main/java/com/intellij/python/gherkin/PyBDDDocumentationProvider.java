/*
 * Supplies one fixed quick-info message for Gherkin steps and returns null for every other
 * element.
 */
package com.intellij.python.gherkin;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.documentation.PythonDocumentationQuickInfoProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

/**
 * Adds quick info support for gherkin steps (steps in feature files)
 */
public final class PyBDDDocumentationProvider implements PythonDocumentationQuickInfoProvider {
  @Override
  @Nullable
  public String getQuickInfo(final @NotNull PsiElement originalElement) {

    if (originalElement instanceof GherkinStep) {
      // Each step gets the same bundle message, whatever its text is.
      return PyBDDBundle.message("com.intellij.python.gherkin.step_quick_info");
    }
    return null;
  }
}

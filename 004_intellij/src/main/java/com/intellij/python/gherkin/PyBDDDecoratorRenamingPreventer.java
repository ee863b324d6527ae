/*
 * Answers true only for decorators that the Gherkin API recognizes as step definitions, which
 * marks them to be kept from renaming.
 */
package com.intellij.python.gherkin;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiElement;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

/**
 * Prevents renaming of decorators that are step definitions
 */
public final class PyBDDDecoratorRenamingPreventer implements Condition<PsiElement> {
  @Override
  public boolean value(PsiElement t) {
    final PyGherkinApi api = PyGherkinApi.getPyGherkinApi(t);
    final @NotNull TypeEvalContext context = TypeEvalContext.deepCodeInsight(t.getProject());
    // checkBaseClass is false here. The API lookup and the context are created for any element
    // before the instanceof check runs.
    return t instanceof PyDecorator && api != null && api.isStepDefinition((PyDecorator)t, false, context);

  }
}

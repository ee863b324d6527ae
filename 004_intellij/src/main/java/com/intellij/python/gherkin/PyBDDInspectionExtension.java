/*
 * Keeps Python code tied to BDD step definitions from being reported as unused. If a Gherkin API
 * exists for the element, two cases are covered: a parameter of a step function, and a from-import
 * that brings in at least one step function. Every other element, and any element without an API,
 * falls through to false. Both cases end in isStepDefinition, which scans the function's decorator
 * list.
 */
package com.intellij.python.gherkin;

import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.jetbrains.python.inspections.PyInspectionExtension;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.PyStarImportElement;
import com.jetbrains.python.psi.types.PyFunctionType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;

final class PyBDDInspectionExtension extends PyInspectionExtension {
  @Override
  public boolean ignoreUnused(@NotNull PsiElement local, @NotNull TypeEvalContext evalContext) {
    final PyGherkinApi api = PyGherkinApi.getPyGherkinApi(local);
    // Without an API for this element, nothing is suppressed and the normal unused checks apply.
    if (api == null) return false;
    if (local instanceof PyParameter) {
      // The parameter counts as used only if its nearest enclosing function is itself a step
      // definition.
      final PyFunction function = PsiTreeUtil.getParentOfType(local, PyFunction.class);
      if (function == null) return false;
      return isStepDefinition(function, api, evalContext);
    }
    if (local instanceof PyFromImportStatement) {
      final PyFromImportStatement importStatement = (PyFromImportStatement)local;
      final PyStarImportElement starImportElement = importStatement.getStarImportElement();
      final StreamEx<PyFunction> functions;
      if (starImportElement != null) {
        // For a star import, the candidates are the names the star element iterates, keeping only
        // the functions.
        functions = StreamEx.of(starImportElement.iterateNames().iterator()).select(PyFunction.class);
      }
      else {
        // Explicit imports resolve each reference's type in a code-analysis context for this file.
        // References with no reference expression are dropped, and so are those whose type is not
        // a function type backed by a PyFunction.
        final TypeEvalContext context = TypeEvalContext.codeAnalysis(local.getProject(), local.getContainingFile());
        functions = StreamEx.of(importStatement.getImportElements())
          .map(PyImportElement::getImportReferenceExpression)
          .nonNull()
          .map(o -> context.getType(o))
          .select(PyFunctionType.class)
          .map(PyFunctionType::getCallable)
          .select(PyFunction.class);
      }
      // One step-definition function among the imported names is enough to keep the whole import
      // statement.
      return functions.anyMatch(o -> isStepDefinition(o, api, evalContext));
    }
    return false;
  }

  /**
   * Returns true as soon as the API accepts any decorator. A function with no decorator list, or
   * with an empty one, is never a step.
   */
  private static boolean isStepDefinition(@NotNull PyFunction function, @NotNull PyGherkinApi api, @NotNull TypeEvalContext context) {
    final PyDecoratorList decoratorList = function.getDecoratorList();
    if (decoratorList == null) return false;
    for (PyDecorator decorator : decoratorList.getDecorators()) {
      if (api.isStepDefinition(decorator, false, context)) {
        return true;
      }
    }
    return false;
  }
}

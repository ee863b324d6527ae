/*
 * Appends missing parameters to a Python step-definition function's parameter list. When the
 * function's docstring is in the older format, it also records each new parameter's type in that
 * docstring. The visitor creates it from name/type pairs whose names are already filled in. It is
 * applied to the PyParameterList on which the problem was registered, and that list's parent is
 * taken to be the function. The family name lists the parameter names through GetParamNamesFilter.
 */
package com.intellij.python.gherkin.parametersInspection;

import com.google.common.collect.Lists;
import com.intellij.modcommand.ModPsiUpdater;
import com.intellij.modcommand.PsiUpdateModCommandQuickFix;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.python.gherkin.PyBDDBundle;
import com.jetbrains.python.documentation.docstrings.PyDocstringGenerator;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyParameterList;
import com.jetbrains.python.psi.PyUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class AddParameterQuickFix extends PsiUpdateModCommandQuickFix {
  /**
   * Holds a copy of the constructor argument, so later changes to the caller's list do not affect
   * the fix. Each pair is a parameter name and a docstring type, and the type may be null.
   */
  @NotNull
  private final List<Pair<String, String>> myParamNamesAndTypeInfo = new ArrayList<>();

  AddParameterQuickFix(@NotNull final List<Pair<String, String>> paramNameAndTypeInfos) {
    myParamNamesAndTypeInfo.addAll(paramNameAndTypeInfos);
  }

  @Override
  @NotNull
  public String getFamilyName() {
    return PyBDDBundle.message("com.intellij.python.gherkin.inspections.parameters.quick_fix.add_param",
                               Lists.transform(myParamNamesAndTypeInfo, GetParamNamesFilter.INSTANCE));
  }

  @Override
  public void applyFix(@NotNull final Project project, @NotNull final PsiElement element, @NotNull final ModPsiUpdater updater) {
    final PyParameterList paramList = PyUtil.as(element, PyParameterList.class);
    if (paramList == null) {
      return;
    }

    // The visitor registers this fix only on a function's own parameter list, so the parent is a
    // PyFunction.
    final PyFunction pyFunction = (PyFunction)paramList.getParent();
    final PyDocstringGenerator docstringGenerator = PyDocstringGenerator.forDocStringOwner(pyFunction);
    for (final Pair<String, String> paramNameAndType : myParamNamesAndTypeInfo) {
      // Parameters are appended in stored order. The same name is queued in the docstring
      // generator, so the signature and the docstring stay in step.
      paramList.addParameter(PyElementGenerator.getInstance(project).createParameter(paramNameAndType.first));

      // If type info does not exist, use empty string
      docstringGenerator.withParamTypedByName(paramNameAndType.first, StringUtil.notNullize(paramNameAndType.second));
    }
    // Add only if old docstring.
    if (!docstringGenerator.isNewMode() && docstringGenerator.hasParametersToAdd()) {
      // Nothing is written when the generator has no queued parameters.
      docstringGenerator.buildAndInsert();
    }
  }
}

/*
 * Chooses the visitor for a file. For a Python file inside a module, it builds a deep code-insight
 * type context and asks each BDD framework known to that module whether the file holds its step
 * definitions. The first framework that claims the file gets a PyBDDParametersVisitor that checks
 * its steps. Non-Python files, files without a module and files no framework claims get the parent
 * inspection's visitor instead, so no parameter checks run on them.
 */
package com.intellij.python.gherkin.parametersInspection;

import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.python.gherkin.PyBDDFramework;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.jetbrains.python.inspections.PyInspection;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

/**
 * Inspection that checks if step definition arguments differ from function ones.
 * It creates visitor {@link com.intellij.python.gherkin.parametersInspection.PyBDDParametersVisitor}
 */
public final class PyBDDParametersInspection extends PyInspection {

  @NotNull
  @Override
  public PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder,
                                        final boolean isOnTheFly,
                                        @NotNull final LocalInspectionToolSession session) {
    final PyFile file = PyUtil.as(session.getFile(), PyFile.class);
    if (file != null) {
      final Module module = ModuleUtilCore.findModuleForPsiElement(file);
      if (module != null) {
        final TypeEvalContext typeEvalContext = TypeEvalContext.deepCodeInsight(module.getProject());

        // Iterate over all frameworks since file may be step definition file for several BDD frameworks
        for (final PyBDDFramework framework : new PyGherkinApi(module).getAllFrameworks()) {
          // Only the first matching framework is used, even when a later one would also claim the
          // file.
          if (framework.isFrameworkStepDefinition(file, typeEvalContext)) {
            return new PyBDDParametersVisitor(holder, framework, typeEvalContext);
          }
        }
      }
    }
    return super.buildVisitor(holder, isOnTheFly, session);
  }
}

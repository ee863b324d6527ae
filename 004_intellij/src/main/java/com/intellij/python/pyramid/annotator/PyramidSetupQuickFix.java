/*
 * Quick fix paired with PyramidSetupInspection: it finds the module of the flagged element and
 * schedules the setup.py develop task for that module.
 */
package com.intellij.python.pyramid.annotator;

import com.google.common.collect.Lists;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.packaging.setupPy.SetupTaskChooserAction;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * @see PyramidSetupInspection
 */
public class PyramidSetupQuickFix implements LocalQuickFix {

  /**
   * Passed both as the task name and as the single entry of the argument list.
   */
  @NonNls private static final String SETUP_SCRIPT = "develop";

  @NotNull
  @Override
  public String getFamilyName() {
    return PythonProBundle.message("pyramid.run.setup.py.develop.fix");
  }

  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(descriptor.getPsiElement());
    // With no module found there is nothing to run, so the fix does nothing.
    if (module != null) {
      Application app = ApplicationManager.getApplication();
      // invokeLater defers the run until after applyFix returns. With the nonModal state, it waits
      // until no modal dialog is open.
      app.invokeLater(() -> SetupTaskChooserAction.runSetupTask(SETUP_SCRIPT, module, Lists.newArrayList(SETUP_SCRIPT)), ModalityState.nonModal());
    }
  }
}

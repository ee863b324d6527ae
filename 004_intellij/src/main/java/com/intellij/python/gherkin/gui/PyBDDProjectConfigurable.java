/*
 * Registers the project-level BDD settings page, titled from the bundle, with the settings.bdd
 * topic. The module-aware base asks createModuleConfigurable for a framework panel for each
 * module.
 */
package com.intellij.python.gherkin.gui;

import com.intellij.application.options.ModuleAwareProjectConfigurable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.python.gherkin.PyBDDBundle;

import org.jetbrains.annotations.NotNull;

public final class PyBDDProjectConfigurable extends ModuleAwareProjectConfigurable<PyBDDModuleConfigurable> {
  public PyBDDProjectConfigurable(@NotNull final Project project) {
    super(project, PyBDDBundle.message("com.intellij.python.gherkin.configuration.display-name"), "settings.bdd");
  }

  @NotNull
  @Override
  protected PyBDDModuleConfigurable createModuleConfigurable(@NotNull final Module module) {
    // Each call builds a new panel bound to the given module.
    return new PyBDDModuleConfigurable(module);
  }
}

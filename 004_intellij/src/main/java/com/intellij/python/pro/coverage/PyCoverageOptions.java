/*
 * Connects the coverage settings page to the project's stored options: createComponent builds a
 * PyCoverageSettingsEditor, and isModified, apply and reset compare, write and reload its values
 * against PyCoverageOptionsProvider. Those three depend on createComponent having run first, since
 * the editor field is null until then.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.CoverageOptions;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class PyCoverageOptions implements CoverageOptions {
  private PyCoverageSettingsEditor myCoverageSettingsEditor;
  private final PyCoverageOptionsProvider myCoverageOptionsProvider;

  public PyCoverageOptions(@NotNull final Project project) {
    this.myCoverageOptionsProvider = PyCoverageOptionsProvider.getInstance(project);
  }

  public JComponent createComponent() {
    this.myCoverageSettingsEditor = new PyCoverageSettingsEditor();
    return this.myCoverageSettingsEditor.createEditor();
  }

  public boolean isModified() {
    return this.myCoverageSettingsEditor.isModified(this.myCoverageOptionsProvider);
  }

  public void apply() {
    this.myCoverageSettingsEditor.apply(this.myCoverageOptionsProvider);
  }

  public void reset() {
    this.myCoverageSettingsEditor.reset(this.myCoverageOptionsProvider);
  }

  public void disposeUIResources() {
    // The null check makes disposal before createComponent, or a second disposal, do nothing;
    // clearing the field lets the next createComponent start fresh.
    if (this.myCoverageSettingsEditor != null) {
      this.myCoverageSettingsEditor.disposeEditor();
    }

    this.myCoverageSettingsEditor = null;
  }
}

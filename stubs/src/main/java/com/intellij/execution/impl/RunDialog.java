// Stand-in for the host IDE's API (not rebuilt): the dialog that edits a run configuration.
package com.intellij.execution.impl;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

import javax.swing.JOptionPane;

public final class RunDialog {
  private RunDialog() {
  }

  /** Shows the configuration's editor; OK applies it. Whether it was applied. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static boolean editConfiguration(Project project, RunnerAndConfigurationSettings settings, String title) {
    SettingsEditor editor = settings.getConfiguration().getConfigurationEditor();
    if (editor == null) return false;
    editor.resetFrom(settings.getConfiguration());
    if (JOptionPane.showConfirmDialog(null, editor.getComponent(), title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return false;
    try {
      editor.applyTo(settings.getConfiguration());
      return true;
    }
    catch (com.intellij.openapi.options.ConfigurationException e) {
      return false;
    }
  }
}

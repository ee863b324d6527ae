/*
 * Edits a remote debug configuration by copying its parameters into and out of a
 * PyRemoteDebugConfigurationForm, whose panel is the editor's UI.
 */
package com.intellij.python.pro.debugger.remote;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class PyRemoteDebugConfigurationEditor extends SettingsEditor<PyRemoteDebugConfiguration> {

  /**
   * Serves both as the parameter holder copied to and from the configuration and as the source of
   * the panel.
   */
  protected PyRemoteDebugConfigurationForm myForm;

  public PyRemoteDebugConfigurationEditor(Project project, PyRemoteDebugConfiguration remoteDebugConfiguration) {
    myForm = new PyRemoteDebugConfigurationForm(project, remoteDebugConfiguration);
  }

  @Override
  protected void resetEditorFrom(@NotNull PyRemoteDebugConfiguration config) {
    PyRemoteDebugConfiguration.copyParams(config, myForm);
  }

  @Override
  protected void applyEditorTo(@NotNull PyRemoteDebugConfiguration config) throws ConfigurationException {
    // Writes the form's values into config, the reverse of resetEditorFrom.
    PyRemoteDebugConfiguration.copyParams(myForm, config);
  }

  @Override
  protected @NotNull JComponent createEditor() {
    return myForm.getPanel();
  }
}

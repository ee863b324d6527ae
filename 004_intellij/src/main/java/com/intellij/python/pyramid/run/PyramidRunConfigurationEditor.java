/*
 * Binds five text fields to a Pyramid run configuration: resetEditorFrom copies the
 * configuration's values into the fields, applyEditorTo writes the fields back, and createEditor
 * lays them out with their labels. The fields exist from construction, so reset and apply work
 * even before the panel is built.
 */
package com.intellij.python.pyramid.run;

import com.intellij.openapi.options.SettingsEditor;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.GridLayout;

/**
 * Edits a Pyramid configuration: interpreter options, working folder, config file, extra pserve options and the browser URL.
 */
public final class PyramidRunConfigurationEditor extends SettingsEditor<PyramidRunConfiguration> {
  private final JTextField myInterpreterOptions = new JTextField();
  private final JTextField myWorkingDirectory = new JTextField();
  private final JTextField myConfigFile = new JTextField();
  private final JTextField myAdditionalOptions = new JTextField();
  private final JTextField myBrowserUrl = new JTextField();

  public PyramidRunConfigurationEditor(PyramidRunConfiguration configuration) {
  }

  @Override
  protected void resetEditorFrom(PyramidRunConfiguration configuration) {
    myInterpreterOptions.setText(configuration.getInterpreterOptions());
    myWorkingDirectory.setText(configuration.getWorkingDirectory());
    myConfigFile.setText(configuration.getConfigFile());
    myAdditionalOptions.setText(configuration.getAdditionalOptions());
    myBrowserUrl.setText(configuration.getBrowserUrl());
  }

  @Override
  protected void applyEditorTo(PyramidRunConfiguration configuration) {
    configuration.setInterpreterOptions(myInterpreterOptions.getText());
    configuration.setWorkingDirectory(myWorkingDirectory.getText());
    // The config file and the URL are trimmed before saving; the other fields are stored exactly
    // as typed.
    configuration.setConfFile(myConfigFile.getText().trim());
    configuration.setAdditionalOptions(myAdditionalOptions.getText());
    configuration.setBrowserUrl(myBrowserUrl.getText().trim());
  }

  @Override
  protected JComponent createEditor() {
    // Zero rows with two columns gives one row per label and field pair, in the order they are
    // added.
    JPanel panel = new JPanel(new GridLayout(0, 2));
    panel.add(new JLabel("Interpreter options:"));
    panel.add(myInterpreterOptions);
    panel.add(new JLabel("Working directory:"));
    panel.add(myWorkingDirectory);
    panel.add(new JLabel("Config file:"));
    panel.add(myConfigFile);
    panel.add(new JLabel("Additional options:"));
    panel.add(myAdditionalOptions);
    panel.add(new JLabel("Open URL when started:"));
    panel.add(myBrowserUrl);
    return panel;
  }
}

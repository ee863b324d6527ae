/*
 * Bridges a BDD run configuration and its Swing form. resetEditorFrom fills the panel from a
 * configuration, and applyEditorTo writes the panel back into one. Both copy the shared Python run
 * settings, target paths, extra arguments and scenario names. The panel is built once, when the
 * editor is constructed, and createEditor hands out its main component.
 */
package com.intellij.python.gherkin.bddConfiguration;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.python.gherkin.bddConfiguration.gui.PyBDDRunnerGUIConfig;
import com.intellij.util.ArrayUtilRt;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class PyBDDConfigurationEditor<C extends PyBDDRunConfiguration<?>> extends SettingsEditor<C> {
  @NotNull private final PyBDDRunnerGUIConfig myPanel;
  public PyBDDConfigurationEditor(@NotNull final C configuration) {
    myPanel = new PyBDDRunnerGUIConfig(configuration);
  }

  @Override
  protected void resetEditorFrom(@NotNull final C source) {
    // Stored paths use forward slashes, so each is converted to the platform's separator for
    // display; on Windows "C:/proj/a.feature" is shown as "C:\proj\a.feature".
    AbstractPythonRunConfiguration.copyParams(source, myPanel.getForm());
    List<String> fixedFiles = new ArrayList<>();
    for (String fileName: source.getWhatRun()) {
      fixedFiles.add(FileUtil.toSystemDependentName(fileName));
    }
    myPanel.setToRun(ArrayUtilRt.toStringArray(fixedFiles));
    myPanel.getAdditionalParams().setText(source.getAdditionalArguments());
    myPanel.setScenarioNames(source.getScenariosAsString());
  }

  @Override
  protected void applyEditorTo(@NotNull final C destination) throws ConfigurationException {
    // The reverse of resetEditorFrom: paths typed with platform separators are normalised to
    // forward slashes before being stored, so saved settings do not depend on the OS.
    AbstractPythonRunConfiguration.copyParams(myPanel.getForm(), destination);
    List<String> fixedFiles = new ArrayList<>();
    for (String fileName: myPanel.getToRun()) {
      fixedFiles.add(FileUtil.toSystemIndependentName(fileName));
    }
    destination.setWhatRun(ArrayUtilRt.toStringArray(fixedFiles));
    destination.setAdditionalArguments(myPanel.getAdditionalParams().getText());
    destination.setScenariosAsString(myPanel.getScenarioNames());
  }

  @Override
  @NotNull
  protected JComponent createEditor() {
    return myPanel.getMainPanel();
  }
}

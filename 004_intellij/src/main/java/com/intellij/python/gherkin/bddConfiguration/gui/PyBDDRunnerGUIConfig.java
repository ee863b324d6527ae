/*
 * Lays out a BDD run configuration's settings panel as a vertical stack: a grid of common
 * interpreter options, then labeled rows for what to run, the chosen scenarios and extra
 * arguments. Getters and setters let the editor move values between the configuration and the
 * widgets. Scenario names can't be edited here; they are shown as a comma-joined label and kept in
 * an array that is copied on the way in and out. The nested form implements the common Python
 * options interface over plain text fields and check boxes.
 */
package com.intellij.python.gherkin.bddConfiguration.gui;

import com.intellij.python.gherkin.PyBDDBundle;
import com.intellij.python.gherkin.bddConfiguration.PyBDDRunConfiguration;
import com.jetbrains.python.run.AbstractPythonRunConfigurationParams;
import org.jetbrains.annotations.NotNull;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The panel of a BDD run configuration's editor: the common Python options, what to run, the scenarios chosen and the additional
 * arguments. The editor copies values in and out of it.
 */
public class PyBDDRunnerGUIConfig {
  private final JPanel myMainPanel = new JPanel();
  private final PyBDDWhatToRun myWhatToRun = new PyBDDWhatToRun();
  private final JTextField myAdditionalParams = new JTextField();
  private final JLabel myScenariosLabel = new JLabel();
  private final CommonOptionsForm myForm = new CommonOptionsForm();
  /**
   * Starts as an empty array, so getScenarioNames never returns null before the first set.
   */
  private String @NotNull [] myScenarioNames = new String[0];

  public PyBDDRunnerGUIConfig(@NotNull PyBDDRunConfiguration<?> configuration) {
    // Initialized from the configuration before its root component is placed in a row.
    myWhatToRun.init(configuration);
    myMainPanel.setLayout(new BoxLayout(myMainPanel, BoxLayout.Y_AXIS));
    // The order of these adds is the top-to-bottom order on screen.
    myMainPanel.add(myForm.myPanel);
    myMainPanel.add(row(PyBDDBundle.message("com.intellij.python.gherkin.configuration.runner.what_to_run"), myWhatToRun.$$$getRootComponent$$$()));
    myMainPanel.add(row(PyBDDBundle.message("com.intellij.python.gherkin.configuration.runner.scenarios"), myScenariosLabel));
    myMainPanel.add(row(PyBDDBundle.message("com.intellij.python.gherkin.configuration.runner.additional_args"), myAdditionalParams));
  }

  private static JPanel row(String label, java.awt.Component component) {
    // The label sits on the left at its preferred width, and the component takes the remaining
    // width, 8 pixels away.
    JPanel row = new JPanel(new BorderLayout(8, 0));
    row.add(new JLabel(label), BorderLayout.WEST);
    row.add(component, BorderLayout.CENTER);
    return row;
  }

  @NotNull
  public JPanel getMainPanel() { return myMainPanel; }

  @NotNull
  public AbstractPythonRunConfigurationParams getForm() { return myForm; }

  public String @NotNull [] getToRun() { return myWhatToRun.getFilesToRun(); }

  public void setToRun(String @NotNull ... toRun) { myWhatToRun.setFilesToRun(toRun); }

  @NotNull
  public JTextField getAdditionalParams() { return myAdditionalParams; }

  /**
   * Returns a copy, so changes by the caller don't reach the stored names.
   */
  public String @NotNull [] getScenarioNames() { return myScenarioNames.clone(); }

  public void setScenarioNames(String @NotNull ... names) {
    // The copy keeps later changes to the caller's array from altering the stored names or the
    // label. Names A and B show as "A, B", and no names show as empty text.
    myScenarioNames = names.clone();
    myScenariosLabel.setText(String.join(", ", names));
  }

  /** The common Python options as fields. */
  private static final class CommonOptionsForm implements AbstractPythonRunConfigurationParams {
    /**
     * Two columns and as many rows as needed, with 8 pixels between columns and 4 between rows.
     * Each field() call fills one row with a label and its field.
     */
    private final JPanel myPanel = new JPanel(new GridLayout(0, 2, 8, 4));
    /**
     * Field initializers run in declaration order and field() adds to myPanel, so myPanel must
     * stay declared above these fields. The rows appear in this order.
     */
    private final JTextField myInterpreter = field("Python interpreter:");
    private final JTextField myInterpreterOptions = field("Interpreter options:");
    private final JTextField myWorkingDirectory = field("Working directory:");
    private final JCheckBox myPassParentEnvs = new JCheckBox("Include parent environment variables", true);
    private final JCheckBox myUseModuleSdk = new JCheckBox("Use the module's interpreter");
    private Map<String, String> myEnvs = new LinkedHashMap<>();

    private CommonOptionsForm() {
      // The constructor body runs after all field initializers, so the two check boxes share the
      // last grid row.
      myPanel.add(myPassParentEnvs);
      myPanel.add(myUseModuleSdk);
    }

    private JTextField field(String label) {
      JTextField field = new JTextField();
      myPanel.add(new JLabel(label));
      myPanel.add(field);
      return field;
    }

    /**
     * Empty text counts as unset, so a blank interpreter path or working directory reads as null.
     */
    private static String orNull(String text) { return text == null || text.isEmpty() ? null : text; }

    @Override public String getInterpreterPath() { return orNull(myInterpreter.getText()); }
    @Override public void setInterpreterPath(String path) { myInterpreter.setText(path); }
    /**
     * Unlike the path and the directory, options come back as raw text, and an empty string stays
     * empty.
     */
    @Override public String getInterpreterOptions() { return myInterpreterOptions.getText(); }
    @Override public void setInterpreterOptions(String options) { myInterpreterOptions.setText(options); }
    @Override public String getWorkingDirectory() { return orNull(myWorkingDirectory.getText()); }
    @Override public void setWorkingDirectory(String dir) { myWorkingDirectory.setText(dir); }
    /**
     * The stored map itself is returned, so a caller's changes go straight into the form's state.
     */
    @Override public Map<String, String> getEnvs() { return myEnvs; }
    /**
     * Copies into a new LinkedHashMap, which keeps the caller's iteration order and separates the
     * form's map from the caller's.
     */
    @Override public void setEnvs(Map<String, String> envs) { myEnvs = new LinkedHashMap<>(envs); }
    @Override public boolean isPassParentEnvs() { return myPassParentEnvs.isSelected(); }
    @Override public void setPassParentEnvs(boolean pass) { myPassParentEnvs.setSelected(pass); }
    @Override public boolean isUseModuleSdk() { return myUseModuleSdk.isSelected(); }
    @Override public void setUseModuleSdk(boolean use) { myUseModuleSdk.setSelected(use); }
  }
}

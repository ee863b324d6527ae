// Stand-in for the Python plug-in (host, not rebuilt): the common options of a Python run configuration (interpreter, its options, working folder, environment), as a form.
package com.jetbrains.python.run;

import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.FormBuilder;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbstractPyCommonOptionsForm {
  private final PyCommonOptionsFormData myData;
  private final JBTextField myInterpreter = new JBTextField(), myInterpreterOptions = new JBTextField(), myWorkingDirectory = new JBTextField();
  private final JCheckBox myPassParentEnvs = new JCheckBox("Include system environment variables", true);
  private Map<String, String> myEnvs = new LinkedHashMap<>();
  private JComponent myPanel;

  public AbstractPyCommonOptionsForm(PyCommonOptionsFormData data) { myData = data; }

  public PyCommonOptionsFormData getData() { return myData; }

  public JComponent getMainPanel() {
    if (myPanel == null) {
      myPanel = new FormBuilder().addLabeledComponent("Python interpreter:", myInterpreter)
        .addLabeledComponent("Interpreter options:", myInterpreterOptions)
        .addLabeledComponent("Working directory:", myWorkingDirectory)
        .addComponent(myPassParentEnvs).getPanel();
    }
    return myPanel;
  }

  public String getSdkHome() { return blankToNull(myInterpreter.getText()); }
  public void setSdkHome(String home) { myInterpreter.setText(home == null ? "" : home); }
  public String getInterpreterOptions() { return myInterpreterOptions.getText(); }
  public void setInterpreterOptions(String options) { myInterpreterOptions.setText(options == null ? "" : options); }
  public String getWorkingDirectory() { return blankToNull(myWorkingDirectory.getText()); }
  public void setWorkingDirectory(String dir) { myWorkingDirectory.setText(dir == null ? "" : dir); }
  public Map<String, String> getEnvs() { return myEnvs; }
  public void setEnvs(Map<String, String> envs) { myEnvs = new LinkedHashMap<>(envs); }
  public boolean isPassParentEnvs() { return myPassParentEnvs.isSelected(); }
  public void setPassParentEnvs(boolean pass) { myPassParentEnvs.setSelected(pass); }

  private static String blankToNull(String s) { return s == null || s.isBlank() ? null : s; }
}

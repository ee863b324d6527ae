/*
 * Builds the per-module settings panel where the user picks the preferred BDD framework from a
 * combo box: a localized placeholder first, then each framework the Gherkin API lists. The
 * constructor builds the form, and createComponent fills the list and loads the stored choice as
 * the baseline for isModified. apply saves the choice through the API, and each selection change
 * re-checks whether the framework is installed.
 */
package com.intellij.python.gherkin.gui;

import com.intellij.DynamicBundle;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.python.gherkin.PyBDDBundle;
import com.intellij.python.gherkin.PyBDDFramework;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.intellij.ui.components.JBLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class PyBDDModuleConfigurable implements Configurable, ActionListener {
  @NotNull
  private final Module myModule;
  private JPanel myMainPanel;
  private JComboBox myList;
  private JBLabel myError;
  /**
   * Text selected after the last load or apply, which is the baseline isModified compares against.
   */
  private String myInitialItem;

  PyBDDModuleConfigurable(@NotNull final Module module) {
    myModule = module;
    $$$setupUI$$$();
  }

  @Nls
  @Override
  public String getDisplayName() {
    return PyBDDBundle.message("com.intellij.python.gherkin.configuration.module.display-name", myModule.getName());
  }

  @Override
  @Nullable
  public JComponent createComponent() {
    // The placeholder is added first so it sits at index 0, which loadFromApi selects when no
    // framework is stored.
    myList.addItem(PyBDDBundle.message("com.intellij.python.gherkin.configuration.prefered"));
    PyGherkinApi pyGherkinApi = new PyGherkinApi(myModule);
    final List<PyBDDFramework> allFrameworks = pyGherkinApi.getAllFrameworks();
    // With no frameworks, the error label alone is returned as the component, and no listener is
    // added and nothing is loaded.
    if (allFrameworks.isEmpty()) {
      myError.setVisible(true);
      return myError;
    }
    for (final PyBDDFramework framework : allFrameworks) {
      myList.addItem(framework.getFrameworkName());
    }
    // The listener is registered before the stored selection is loaded, and ensureInstalled is
    // then called directly so the error label matches the initial choice.
    myList.addActionListener(this);
    loadFromApi();
    ensureInstalled();
    return myMainPanel;
  }

  @Override
  public boolean isModified() {
    // Compares displayed text, so choosing the placeholder counts as a change only when a
    // framework was stored before.
    return !myList.getSelectedItem().equals(myInitialItem);
  }

  @Override
  public void apply() throws ConfigurationException {
    final PyGherkinApi pyGherkinApi = new PyGherkinApi(myModule);
    // The lookup goes by displayed name, the placeholder included, and the reload afterwards makes
    // the saved choice the new baseline.
    final PyBDDFramework framework = pyGherkinApi.findFrameworkByName(getSelectedFrameworkName());
    pyGherkinApi.setPreferedFramework(framework);
    loadFromApi();
  }

  @Override
  public void reset() {
    loadFromApi();
  }


  @Override
  public void actionPerformed(ActionEvent e) {
    ensureInstalled();
  }

  /**
   * Shows the error label only when the selected name resolves to a framework the API reports as
   * not installed; a name that resolves to nothing hides the label.
   */
  private void ensureInstalled() {
    final PyGherkinApi pyGherkinApi = new PyGherkinApi(myModule);
    final String framworkName = getSelectedFrameworkName();
    final PyBDDFramework framework = pyGherkinApi.findFrameworkByName(framworkName);

    if (framework != null) {
      myError.setVisible(!pyGherkinApi.isInstalledFramework(framework));
    }
    else {
      myError.setVisible(false);
    }
  }

  @NotNull
  private String getSelectedFrameworkName() {
    // The combo holds only Strings, so toString yields the entry text that findFrameworkByName
    // expects.
    final String framworkName = myList.getSelectedItem().toString();
    assert framworkName != null;
    return framworkName;
  }

  private void loadFromApi() {
    final PyGherkinApi pyGherkinApi = new PyGherkinApi(myModule);
    final PyBDDFramework frameWork = pyGherkinApi.getPreferedFramework();
    // Because the combo is not editable, a stored name that is missing from the list leaves the
    // current selection unchanged.
    if (frameWork != null) {
      myList.setSelectedItem(frameWork.getFrameworkName());
    }
    else {
      myList.setSelectedIndex(0);
    }
    // Recording the baseline after selecting makes isModified false right after a load.
    myInitialItem = myList.getSelectedItem().toString();
  }

  // Builds the form: a label, the framework combo box and the error label
  private void $$$setupUI$$$() {
    final JPanel panel = new JPanel();
    myMainPanel = panel;
    // The grid has 2 rows and 5 columns: row 0 holds the label, the combo and the error label in
    // columns 1, 2 and 4, and row 1 is a spacer.
    panel.setLayout(new GridLayoutManager(2, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
    panel.add(new Spacer(), new GridConstraints(1, 0, 1, 5, 0, 2, 1, 6, null, null, null));
    final JBLabel chooseLabel = new JBLabel();
    $$$loadLabelText$$$(chooseLabel,
                        DynamicBundle.getBundle("messages/PyBDDBundle", PyBDDModuleConfigurable.class)
                          .getString("com.intellij.python.gherkin.configuration.choose_framework"));
    panel.add(chooseLabel, new GridConstraints(0, 1, 1, 1, 0, 0, 0, 0, null, null, null));
    final JBLabel errorLabel = new JBLabel();
    myError = errorLabel;
    errorLabel.setEnabled(true);
    $$$loadLabelText$$$(errorLabel,
                        DynamicBundle.getBundle("messages/PyBDDBundle", PyBDDModuleConfigurable.class)
                          .getString("com.intellij.python.gherkin.configuration.framework_does_not_exist"));
    errorLabel.setVisible(false);
    panel.add(errorLabel, new GridConstraints(0, 4, 1, 1, 8, 0, 4, 0, null, null, null));
    final JComboBox comboBox = new JComboBox();
    myList = comboBox;
    panel.add(comboBox, new GridConstraints(0, 2, 1, 1, 8, 0, 2, 0, null, null, null));
  }

  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }

  // Sets label text, treating the first single '&' as the mnemonic marker and "&&" as a literal '&'
  private void $$$loadLabelText$$$(JLabel label, String text) {
    final StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        i++;
        // A trailing lone '&' is dropped and ends the scan.
        if (i == text.length()) {
          break;
        }
        // For example, "&&Save &As" gives the text "&Save As" with mnemonic 'A' at index 6.
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    label.setText(result.toString());
    if (haveMnemonic) {
      label.setDisplayedMnemonic(mnemonic);
      label.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}

// Stand-in for the Python plug-in (host, not rebuilt): the browse button of a script field: chooses a file starting in the configuration's working folder.
package com.jetbrains.python.run;

import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class PyBrowseActionListener implements ActionListener {
  private final AbstractPythonRunConfiguration<?> myConfiguration;
  private JTextComponent myField;

  public PyBrowseActionListener(AbstractPythonRunConfiguration<?> configuration) { myConfiguration = configuration; }

  public void setField(JTextComponent field) { myField = field; }

  @Override
  public void actionPerformed(ActionEvent e) {
    JFileChooser chooser = new JFileChooser(new File(myConfiguration.getWorkingDirectorySafe()));
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION && myField != null) myField.setText(chooser.getSelectedFile().getPath());
  }
}

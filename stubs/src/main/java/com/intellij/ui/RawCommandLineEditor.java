// Stand-in for the host IDE's API (not rebuilt): a text field for a command line.
package com.intellij.ui;

import com.intellij.ui.components.JBTextField;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public class RawCommandLineEditor extends JPanel implements TextAccessor {
  private final JBTextField myField = new JBTextField();

  public RawCommandLineEditor() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
  }

  public JBTextField getEditorField() { return myField; }
  public JBTextField getTextField() { return myField; }

  @Override public void setText(String text) { myField.setText(text == null ? "" : text); }
  @Override public String getText() { return myField.getText(); }
}

// Stand-in for the host IDE's API (not rebuilt): a text field with a browse button.
package com.intellij.openapi.ui;

import com.intellij.ui.TextAccessor;
import com.intellij.ui.components.JBTextField;

import javax.swing.JButton;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;

public class TextFieldWithBrowseButton extends JPanel implements TextAccessor {
  private final JBTextField myField = new JBTextField();
  private final JButton myButton = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
  }

  public JBTextField getTextField() { return myField; }
  public JButton getButton() { return myButton; }

  /** The button runs the listener (a listener that chooses a path gets the field). */
  public void addBrowseFolderListener(ActionListener listener) {
    if (listener instanceof com.jetbrains.python.run.PyBrowseActionListener l) l.setField(myField);
    myButton.addActionListener(listener);
  }

  public void addActionListener(ActionListener listener) { myButton.addActionListener(listener); }

  @Override public void setText(String text) { myField.setText(text == null ? "" : text); }
  @Override public String getText() { return myField.getText(); }
}

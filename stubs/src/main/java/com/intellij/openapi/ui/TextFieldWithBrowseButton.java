// Stand-in for the host IDE's API (not rebuilt): a text field with a browse button that fires the listeners.
package com.intellij.openapi.ui;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;

public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField myField = new JTextField();
  private final JButton myButton = new JButton("...");
  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
  }
  public JTextField getTextField() { return myField; }
  public String getText() { return myField.getText(); }
  public void setText(String text) { myField.setText(text); }
  public void addActionListener(ActionListener listener) { myButton.addActionListener(listener); }
  public JButton getButton() { return myButton; }
}

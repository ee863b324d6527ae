// Stand-in for the host IDE's API (not rebuilt): a text field with a button that picks a file.
package com.intellij.openapi.ui;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;

public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField myField = new JTextField();
  private final JButton myButton = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    JButton browse = myButton;
    browse.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) myField.setText(chooser.getSelectedFile().getPath());
    });
    add(browse, BorderLayout.EAST);
  }

  public JTextField getTextField() { return myField; }

  public String getText() { return myField.getText(); }

  public void setText(String text) { myField.setText(text); }

  /** Listeners run when the button is pressed (after the file pick). */
  public void addActionListener(java.awt.event.ActionListener listener) { myButton.addActionListener(listener); }

  public JButton getButton() { return myButton; }
}

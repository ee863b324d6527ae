// Stand-in for the host IDE's API (not rebuilt): a text field with a button that picks a file.
package com.intellij.openapi.ui;

import com.intellij.ui.TextAccessor;
import com.intellij.ui.components.JBTextField;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;

public class TextFieldWithBrowseButton extends JPanel implements TextAccessor {
  private final JBTextField myField = new JBTextField();
  private final JButton myButton = new JButton("...");
  private boolean myCustomBrowse;

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    // without a listener of its own, the button picks a file into the field
    myButton.addActionListener(e -> {
      if (myCustomBrowse) return;
      // A plain Swing JFileChooser is used here; in the IDE the button does nothing until a browse
      // listener is added, and that listener opens the IDE's own file chooser.
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) myField.setText(chooser.getSelectedFile().getPath());
    });
    add(myButton, BorderLayout.EAST);
  }

  public JBTextField getTextField() { return myField; }
  public JButton getButton() { return myButton; }

  /** The button runs the listener instead (a listener that chooses a path gets the field). */
  public void addBrowseFolderListener(ActionListener listener) {
    if (listener instanceof com.jetbrains.python.run.PyBrowseActionListener l) l.setField(myField);
    myCustomBrowse = true;
    myButton.addActionListener(listener);
  }

  public void addActionListener(ActionListener listener) { myButton.addActionListener(listener); }

  @Override public String getText() { return myField.getText(); }
  @Override public void setText(String text) { myField.setText(text); }
  public boolean isEditable() { return myField.isEditable(); }
  public void setEditable(boolean editable) { myField.setEditable(editable); }
}

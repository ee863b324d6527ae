// Stand-in for the host IDE's API (not rebuilt): a text field with placeholder text, shown while it is empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JTextField;
import java.awt.Color;
import java.awt.Graphics;

public class JBTextField extends JTextField implements com.intellij.ui.TextAccessor {
  private final StatusText myEmptyText = new StatusText();

  public JBTextField() { }

  public JBTextField(String text) { super(text); }

  public JBTextField(int columns) { super(columns); }

  public StatusText getEmptyText() {
    return myEmptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The placeholder is drawn in fixed gray at a fixed offset, unlike the IDE's themed status
    // text.
    if (getText().isEmpty() && !myEmptyText.getText().isEmpty()) {
      g.setColor(Color.GRAY);
      g.drawString(myEmptyText.getText(), getInsets().left + 2, getHeight() - getInsets().bottom - 4);
    }
  }
}

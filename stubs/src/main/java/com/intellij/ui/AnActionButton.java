// Stand-in for the host IDE's UI (not rebuilt): a button of a table's toolbar.
package com.intellij.ui;

public class AnActionButton {
  private final javax.swing.JButton myButton;
  public AnActionButton(javax.swing.JButton button) { myButton = button; }
  public javax.swing.JComponent getContextComponent() { return myButton; }
}

// Stand-in for the host IDE's UI (not rebuilt): a check box with a text.
package com.intellij.ui.components;

public class CheckBox extends javax.swing.JCheckBox {
  public CheckBox(String text) { super(text); }
}

// Stand-in for the host IDE's API (not rebuilt): a check box.
package com.intellij.ui.components;

import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
  public JBCheckBox() { }

  public JBCheckBox(String text) { super(text); }

  public JBCheckBox(String text, boolean selected) { super(text, selected); }
}

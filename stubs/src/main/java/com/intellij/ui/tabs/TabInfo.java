// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui.tabs;

import javax.swing.JComponent;

public class TabInfo {
  private final JComponent myComponent;
  private String myText;

  public TabInfo(JComponent component) { myComponent = component; }

  public TabInfo setText(String text) {
    myText = text;
    return this;
  }

  public String getText() { return myText; }

  public JComponent getComponent() { return myComponent; }
}

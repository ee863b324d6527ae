// Stand-in for the host IDE's API (not rebuilt): a tab: its component, text and icon.
package com.intellij.ui.tabs;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Color;

public class TabInfo {
  private final JComponent myComponent;
  private String myText = "";
  private Icon myIcon;
  private Color myTabColor;
  private Object myObject;

  public TabInfo(JComponent component) { myComponent = component; }

  public JComponent getComponent() { return myComponent; }

  public String getText() { return myText; }

  /**
   * Only stores the text here, while the real tab also notifies its tabs so the shown label
   * updates.
   */
  public TabInfo setText(String text) { myText = text; return this; }

  public Icon getIcon() { return myIcon; }

  public TabInfo setIcon(Icon icon) { myIcon = icon; return this; }

  public Color getTabColor() { return myTabColor; }

  public TabInfo setTabColor(Color color) { myTabColor = color; return this; }

  public Object getObject() { return myObject; }

  public TabInfo setObject(Object object) { myObject = object; return this; }
}

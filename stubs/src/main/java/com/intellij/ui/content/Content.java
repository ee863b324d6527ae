// Stand-in for the host IDE's API (not rebuilt): one tab of a tool window: a component with a name.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class Content {
  private final JComponent myComponent;
  private String myDisplayName;
  private final boolean myLocked;
  public Content(JComponent component, String displayName, boolean isLockable) { myComponent = component; myDisplayName = displayName; myLocked = isLockable; }
  public JComponent getComponent() { return myComponent; }
  public String getDisplayName() { return myDisplayName; }
  public void setDisplayName(String name) { myDisplayName = name; }
  public boolean isLocked() { return myLocked; }
}

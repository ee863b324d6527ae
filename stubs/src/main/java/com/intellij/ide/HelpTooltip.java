// Stand-in for the host IDE's API (not rebuilt): a component's help tooltip (shown as its plain tooltip).
package com.intellij.ide;

import javax.swing.JComponent;
import java.awt.Component;

public class HelpTooltip {
  private String myDescription;

  public HelpTooltip setDescription(String description) {
    myDescription = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.setToolTipText(myDescription);
    component.putClientProperty(HelpTooltip.class, this);
  }

  public static void dispose(Component component) {
    if (component instanceof JComponent c && c.getClientProperty(HelpTooltip.class) != null) {
      c.putClientProperty(HelpTooltip.class, null);
      c.setToolTipText(null);
    }
  }

  public static void hide(Component component) {
  }
}

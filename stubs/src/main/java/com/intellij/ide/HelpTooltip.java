// Stand-in for the host IDE's API (not rebuilt): a component's help tooltip (shown as its plain tooltip).
package com.intellij.ide;

import javax.swing.JComponent;
import java.awt.Component;

public class HelpTooltip {
  public enum Alignment { RIGHT, BOTTOM, HELP_BUTTON, CURSOR }

  private String myDescription;
  private String myLinkText;
  private Runnable myLinkAction;
  private Alignment myAlignment = Alignment.CURSOR;

  /** A link under the description (its text joins the plain tooltip). */
  public HelpTooltip setLink(String text, Runnable action) {
    myLinkText = text;
    myLinkAction = action;
    return this;
  }

  public HelpTooltip setLocation(Alignment alignment) {
    myAlignment = alignment;
    return this;
  }

  public Runnable getLinkAction() { return myLinkAction; }

  public HelpTooltip setDescription(String description) {
    myDescription = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.setToolTipText(myLinkText == null ? myDescription : (myDescription == null ? "" : myDescription + " ") + myLinkText);
    component.putClientProperty(HelpTooltip.class, this);
  }

  public static void dispose(Component component) {
    if (component instanceof JComponent c && c.getClientProperty(HelpTooltip.class) != null) {
      c.putClientProperty(HelpTooltip.class, null);
      c.setToolTipText(null);
    }
  }

  /**
   * Does nothing in this stub, unlike the IDE, where it hides the help popup shown for the
   * component.
   */
  public static void hide(Component component) {
  }
}

/*
 * A BorderLayout panel that also exposes one static volatile int array through stateFlags, which
 * returns the shared reference itself.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;

/** The panel that shows the presenter of the entry selected in a list. */
public class BasePresenterPanel extends JBPanel<BasePresenterPanel> {
  private static volatile int[] flags;

  /** The switches that the obfuscated panel code tests; null unless set. */
  public static int[] stateFlags() {
    return flags;
  }

  public BasePresenterPanel() {
    super(new BorderLayout());
  }
}

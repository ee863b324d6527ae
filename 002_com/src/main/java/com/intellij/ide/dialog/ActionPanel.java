/*
 * A left-aligned panel that holds an option's action and keeps the option's state for its callers.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.remote.proxy.OptionState;

import javax.swing.JPanel;
import java.awt.FlowLayout;

/** The panel beside a sharing option's check box that holds the option's action. */
public class ActionPanel extends JPanel {
  private final OptionState state;

  public ActionPanel(long key, OptionState state) {
    // Zero gaps keep the action flush with the check box beside it.
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    this.state = state;
  }

  public OptionState getState() {
    return state;
  }
}

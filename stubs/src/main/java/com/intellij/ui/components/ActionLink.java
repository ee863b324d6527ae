// Stand-in for the host IDE's API (not rebuilt): a link-styled button.
package com.intellij.ui.components;

import javax.swing.JButton;
import java.awt.Color;
import java.awt.event.ActionListener;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener listener) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    // A fixed colour here, whereas the IDE's link takes its colour from the current theme.
    setForeground(new Color(0x2470B3));
    if (listener != null) addActionListener(listener);
  }

  public ActionLink(String text) { this(text, null); }
}

// Stand-in for the host IDE's API (not rebuilt): a small icon button.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JButton;
import java.awt.event.ActionListener;

public class InplaceButton extends JButton {
  public InplaceButton(String tooltip, Icon icon, ActionListener listener) {
    super(icon);
    setToolTipText(tooltip);
    setBorderPainted(false);
    setContentAreaFilled(false);
    if (listener != null) addActionListener(listener);
  }

  /**
   * Inactive and hovered are ignored, unlike the platform's button.
   */
  public void setIcons(Icon regular, Icon inactive, Icon hovered) { setIcon(regular); }
}

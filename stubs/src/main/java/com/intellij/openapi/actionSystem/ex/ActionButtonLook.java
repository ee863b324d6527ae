// Stand-in for the host IDE's API (not rebuilt): paints a toolbar button's background for its pop state.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionButtonComponent;

import javax.swing.JComponent;
import java.awt.Color;
import java.awt.Graphics;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  public <T extends JComponent & ActionButtonComponent> void paintBackground(Graphics g, T component) {
    int state = component.getPopState();
    if (state == ActionButtonComponent.NORMAL) return;
    // The colours are fixed, where the platform takes them from the current theme.
    g.setColor(state == ActionButtonComponent.PUSHED ? new Color(0xC9CCD6) : new Color(0xDFE1E5));
    g.fillRect(0, 0, component.getWidth(), component.getHeight());
  }

  public void updateUI() {
  }
}

// Stand-in for the host IDE's API (not rebuilt): a notice banner with a text, action links and a close button.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InlineBanner extends JPanel {
  private final JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEADING));
  private final JButton close = new JButton("\u00d7");
  private Runnable closeAction;

  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new BorderLayout());
    setBackground(switch (status) {
      case Error -> new Color(0xFFE8E8);
      case Warning -> new Color(0xFFF4DC);
      case Success -> new Color(0xE6F5E6);
      default -> new Color(0xE8F0FF);
    });
    actions.setOpaque(false);
    add(new JLabel(message), BorderLayout.CENTER);
    add(actions, BorderLayout.SOUTH);
    close.addActionListener(e -> { if (closeAction != null) closeAction.run(); });
    close.setVisible(false);
    add(close, BorderLayout.EAST);
  }

  /**
   * Each action is a plain button here, where the IDE's banner shows its actions as links.
   */
  public InlineBanner addAction(String name, Runnable action) {
    JButton button = new JButton(name);
    button.addActionListener(e -> action.run());
    actions.add(button);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean visible) {
    close.setVisible(visible);
    return this;
  }
}

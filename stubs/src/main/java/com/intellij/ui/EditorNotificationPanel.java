// Stand-in for the host IDE's API (not rebuilt): a banner with a text and a close link, on a coloured background.
package com.intellij.ui;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Color;

public class EditorNotificationPanel extends JPanel {
  /** What a notice tells: its kind picks the banner's colours. */
  public enum Status { Info, Success, Warning, Error, Promo }

  private final JLabel myLabel = new JLabel();
  private final JButton myClose = new JButton("\u00d7");

  public EditorNotificationPanel(Color background) {
    super(new BorderLayout());
    setBackground(background);
    myLabel.setForeground(Color.DARK_GRAY);
    add(myLabel, BorderLayout.CENTER);
    myClose.setVisible(false);
    add(myClose, BorderLayout.EAST);
  }

  public void setText(String text) {
    myLabel.setText(text);
  }

  public String getText() {
    return myLabel.getText();
  }

  public void setCloseAction(Runnable action) {
    myClose.addActionListener(e -> action.run());
    myClose.setVisible(true);
  }
}

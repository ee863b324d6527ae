// Stand-in for the host IDE's API (not rebuilt): a popup's title bar with a text and its icons (active and inactive).
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.BorderLayout;

public class TitlePanel extends CaptionPanel {
  private final JLabel myLabel;

  /**
   * The inactive icon is ignored here, unlike the IDE's panel, which shows it while inactive.
   */
  public TitlePanel(Icon regular, Icon inactive) {
    super.setLayout(new BorderLayout());
    myLabel = new JLabel(null, regular, JLabel.CENTER);
    add(myLabel, BorderLayout.CENTER);
  }

  public void setText(String text) { myLabel.setText(text); }
  public String getText() { return myLabel.getText(); }
}

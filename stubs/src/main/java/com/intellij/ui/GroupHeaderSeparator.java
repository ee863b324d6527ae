// Stand-in for the host IDE's API (not rebuilt): a list group's header line with a caption.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class GroupHeaderSeparator extends JPanel {
  private final JLabel label = new JLabel();
  private final JSeparator line = new JSeparator();

  public GroupHeaderSeparator(Insets labelInsets) {
    super(new BorderLayout());
    setOpaque(false);
    label.setBorder(new EmptyBorder(labelInsets));
    add(line, BorderLayout.NORTH);
    add(label, BorderLayout.CENTER);
  }

  public void setCaption(String caption) { label.setText(caption); label.setVisible(caption != null); }
  public void setHideLine(boolean hide) { line.setVisible(!hide); }
  public void setCaptionCentered(boolean centered) { label.setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEADING); }
}

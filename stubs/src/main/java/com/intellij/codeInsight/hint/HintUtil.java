// Stand-in for the host IDE's API (not rebuilt): hint labels.
package com.intellij.codeInsight.hint;

import com.intellij.ui.SimpleColoredText;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import java.awt.Color;

/**
 * Builds a plain opaque JLabel with a fixed background colour and black text.
 */
public class HintUtil {
  public static final Color INFORMATION_COLOR = new Color(0xF7F7F7);
  public static JComponent createInformationLabel(SimpleColoredText text, Icon icon) {
    JLabel label = new JLabel(text.toString(), icon, JLabel.LEFT);
    label.setOpaque(true);
    label.setBackground(INFORMATION_COLOR);
    label.setForeground(Color.BLACK);
    return label;
  }
}

// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/** Text made of fragments in their own styles and colours, painted left to right after an optional icon. */
public class SimpleColoredComponent extends JComponent {
  private final List<String> myTexts = new ArrayList<>();
  private final List<SimpleTextAttributes> myAttributes = new ArrayList<>();
  private final List<Integer> myPaddings = new ArrayList<>();
  private Icon myIcon;

  public SimpleColoredComponent() {
    setOpaque(true);
    setFont(new javax.swing.JLabel().getFont());
  }

  public void append(String fragment) { append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES); }

  public void append(String fragment, SimpleTextAttributes attributes) {
    myTexts.add(fragment);
    myAttributes.add(attributes);
    myPaddings.add(null);
  }

  /** Pads the text so far to the width, aligned (SwingConstants.LEFT or RIGHT) within it. */
  public void appendTextPadding(int width, int alignment) {
    if (!myPaddings.isEmpty()) myPaddings.set(myPaddings.size() - 1, alignment == 4 ? -width : width);
  }

  public void clear() {
    myTexts.clear();
    myAttributes.clear();
    myPaddings.clear();
    myIcon = null;
    setToolTipText(null);
  }

  public Icon getIcon() { return myIcon; }

  public void setIcon(Icon icon) { myIcon = icon; }

  private Font font(SimpleTextAttributes a) { return getFont().deriveFont(a.getStyle()); }

  private int textWidth() {
    int w = 0;
    for (int i = 0; i < myTexts.size(); i++) {
      w += getFontMetrics(font(myAttributes.get(i))).stringWidth(myTexts.get(i));
      if (myPaddings.get(i) != null) w = Math.max(w, Math.abs(myPaddings.get(i)));
    }
    return w;
  }

  @Override
  public Dimension getPreferredSize() {
    int iconWidth = myIcon == null ? 0 : myIcon.getIconWidth() + 2;
    return new Dimension(iconWidth + textWidth() + 4, getFontMetrics(getFont()).getHeight() + 2);
  }

  @Override
  protected void paintComponent(Graphics g) {
    if (isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    int x = 2;
    if (myIcon != null) {
      myIcon.paintIcon(this, g, x, (getHeight() - myIcon.getIconHeight()) / 2);
      x += myIcon.getIconWidth() + 2;
    }
    int start = x;
    int shift = 0;
    Integer pad = myPaddings.stream().filter(p -> p != null && p < 0).findFirst().orElse(null);
    if (pad != null) shift = Math.max(0, -pad - textWidth());
    for (int i = 0; i < myTexts.size(); i++) {
      Font f = font(myAttributes.get(i));
      FontMetrics fm = g.getFontMetrics(f);
      Color c = myAttributes.get(i).getFgColor();
      g.setFont(f);
      g.setColor(c != null ? c : getForeground());
      g.drawString(myTexts.get(i), x + shift, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
      x += fm.stringWidth(myTexts.get(i));
      if (myPaddings.get(i) != null && myPaddings.get(i) > 0) x = Math.max(x, start + myPaddings.get(i));
    }
  }

  public List<String> getFragments() { return List.copyOf(myTexts); }

  @Override
  public String toString() { return String.join("", myTexts); }
}

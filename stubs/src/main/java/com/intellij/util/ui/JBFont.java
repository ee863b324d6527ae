// Stand-in for the host IDE's API (not rebuilt): a scaled font (the stand-in's scale is 1).
package com.intellij.util.ui;

import java.awt.Font;

public class JBFont extends Font {
  public JBFont(Font font) {
    super(font);
  }

  public static JBFont create(Font font) {
    return new JBFont(font);
  }

  public static JBFont regular() {
    return new JBFont(JBUI.Fonts.label());
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }

  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }
}

// Stand-in for the host IDE's API (not rebuilt): the IDE's borders.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import java.awt.Color;
import java.awt.Font;

public final class IdeBorderFactory {
  private IdeBorderFactory() {
  }

  public static TitledBorder createTitledBorder(String title) { return BorderFactory.createTitledBorder(title); }

  /** A titled border with a small indent. */
  public static final class PlainSmallWithIndent {
    private PlainSmallWithIndent() {
    }

    public static TitledBorder createTitledBorder(Border border, String title, int justification, int position, Font font, Color color) {
      return BorderFactory.createTitledBorder(border, title, justification, position, font, color);
    }
  }
}

// Stand-in for the host IDE's API (not rebuilt): borders on chosen sides.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import java.awt.Color;

public final class IdeBorderFactory {
  private IdeBorderFactory() {
  }

  public static Border createBorder(Color color, int sides) {
    return BorderFactory.createMatteBorder((sides & SideBorder.TOP) != 0 ? 1 : 0, (sides & SideBorder.LEFT) != 0 ? 1 : 0,
                                           (sides & SideBorder.BOTTOM) != 0 ? 1 : 0, (sides & SideBorder.RIGHT) != 0 ? 1 : 0, color);
  }

  /**
   * The colour is fixed Color.GRAY here; the platform takes its theme's border colour.
   */
  public static Border createBorder(int sides) { return createBorder(Color.GRAY, sides); }

  public static Border createEmptyBorder() { return BorderFactory.createEmptyBorder(); }

  public static javax.swing.border.TitledBorder createTitledBorder(String title) { return BorderFactory.createTitledBorder(title); }

  /** A titled border with a small indent. */
  public static final class PlainSmallWithIndent {
    private PlainSmallWithIndent() {
    }

    public static javax.swing.border.TitledBorder createTitledBorder(Border border, String title, int justification, int position, java.awt.Font font, Color color) {
      return BorderFactory.createTitledBorder(border, title, justification, position, font, color);
    }
  }
}

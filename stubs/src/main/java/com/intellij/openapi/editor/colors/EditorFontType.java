// Stand-in for the host IDE's API (not rebuilt): the editor fonts.
package com.intellij.openapi.editor.colors;

import java.awt.Font;

public enum EditorFontType {
  PLAIN, BOLD, ITALIC, BOLD_ITALIC, CONSOLE_PLAIN;

  /**
   * This always gives a fixed monospaced font of size 13; the platform's follows the global
   * scheme's editor font.
   */
  public static Font getGlobalPlainFont() { return new Font(Font.MONOSPACED, Font.PLAIN, 13); }
}

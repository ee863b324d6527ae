// Stand-in for the host IDE's API (not rebuilt): code style settings (the stand-in keeps the defaults).
package com.intellij.psi.codeStyle;

public class CodeStyleSettings {
  public int RIGHT_MARGIN = 120;
}

// Stand-in for the host IDE's API (not rebuilt): code style settings (the stand-in keeps the defaults).
package com.intellij.psi.codeStyle;

import com.intellij.openapi.fileTypes.FileType;

public class CodeStyleSettings {
  public int RIGHT_MARGIN = 120;
  /** Blank lines the formatter keeps in a row. */
  public int KEEP_BLANK_LINES = 2;
  /**
   * One set shared by every file type; IntelliJ keeps indent options per language.
   */
  private final CommonCodeStyleSettings.IndentOptions myIndentOptions = new CommonCodeStyleSettings.IndentOptions();

  /** The indent options of a file type (the same defaults for every type here). */
  public CommonCodeStyleSettings.IndentOptions getIndentOptions(FileType fileType) { return myIndentOptions; }
}

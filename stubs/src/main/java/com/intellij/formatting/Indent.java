// Stand-in for the host IDE's API (not rebuilt): the indent of a block relative to its parent block (none, one indent level, or a number of spaces).
package com.intellij.formatting;

import com.intellij.psi.codeStyle.CommonCodeStyleSettings;

public final class Indent {
  private static final Indent NONE = new Indent(0, 0), NORMAL = new Indent(1, 0);
  private final int myLevels, mySpaces;

  private Indent(int levels, int spaces) { myLevels = levels; mySpaces = spaces; }

  public static Indent getNoneIndent() { return NONE; }
  public static Indent getNormalIndent() { return NORMAL; }
  public static Indent getSpaceIndent(int spaces) { return new Indent(0, spaces); }

  /** The columns this indent adds under the indent options. */
  public int getSpaces(CommonCodeStyleSettings.IndentOptions options) { return myLevels * options.INDENT_SIZE + mySpaces; }

  @Override public String toString() { return myLevels > 0 ? "NORMAL" : mySpaces > 0 ? "SPACES(" + mySpaces + ")" : "NONE"; }
}

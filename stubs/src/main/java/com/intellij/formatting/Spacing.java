// Stand-in for the host IDE's API (not rebuilt): the whitespace wanted between two blocks (spaces within a line, line feeds, kept line breaks).
package com.intellij.formatting;

public final class Spacing {
  private static final Spacing READ_ONLY = new Spacing(0, 0, 0, true, 0, true);
  public final int minSpaces, maxSpaces, minLineFeeds, keepBlankLines;
  public final boolean keepLineBreaks, readOnly;

  private Spacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines, boolean readOnly) {
    this.minSpaces = minSpaces; this.maxSpaces = maxSpaces; this.minLineFeeds = minLineFeeds;
    this.keepLineBreaks = keepLineBreaks; this.keepBlankLines = keepBlankLines; this.readOnly = readOnly;
  }

  public static Spacing createSpacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    return new Spacing(minSpaces, maxSpaces, minLineFeeds, keepLineBreaks, keepBlankLines, false);
  }

  /** Whitespace that stays exactly as it is. */
  public static Spacing getReadOnlySpacing() { return READ_ONLY; }
}

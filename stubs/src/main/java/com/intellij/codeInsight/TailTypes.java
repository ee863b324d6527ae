// Stand-in for the host IDE's API (not rebuilt): the common tails of completion items.
package com.intellij.codeInsight;

import org.jetbrains.annotations.NotNull;

public final class TailTypes {
  private TailTypes() { }
  private static TailType of(String text) { return new TailType() { @Override public String getText() { return text; } }; }
  private static final TailType NONE = of(""), SPACE = of(" "), CASE_COLON = of(":");
  public static @NotNull TailType noneType() { return NONE; }
  public static @NotNull TailType spaceType() { return SPACE; }
  public static @NotNull TailType caseColonType() { return CASE_COLON; }
}

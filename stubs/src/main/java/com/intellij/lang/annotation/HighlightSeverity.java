// Stand-in for the host IDE's API (not rebuilt): severities of highlighted problems.
package com.intellij.lang.annotation;

import org.jetbrains.annotations.NotNull;

public class HighlightSeverity implements Comparable<HighlightSeverity> {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION", 10);
  public static final HighlightSeverity WEAK_WARNING = new HighlightSeverity("WEAK WARNING", 200);
  public static final HighlightSeverity WARNING = new HighlightSeverity("WARNING", 300);
  public static final HighlightSeverity ERROR = new HighlightSeverity("ERROR", 400);
  public final String myName;
  public final int myVal;
  public HighlightSeverity(@NotNull String name, int val) { myName = name; myVal = val; }
  public @NotNull String getName() { return myName; }
  /**
   * This stub has no equals, so two severities with the same name still differ, whereas the IDE's
   * class compares names.
   */
  @Override public int compareTo(@NotNull HighlightSeverity o) { return Integer.compare(myVal, o.myVal); }
  @Override public String toString() { return myName; }
}

// Stand-in for the host IDE's API (not rebuilt): alignment of formatting blocks.
package com.intellij.formatting;

public class Alignment {
  public static Alignment createAlignment() { return new Alignment(); }
}

// Stand-in for the host IDE's API (not rebuilt): line wrapping of formatting blocks.
package com.intellij.formatting;

public class Wrap {
  private final WrapType myType;

  private Wrap(WrapType type) { myType = type; }

  /**
   * wrapFirstElement is ignored here, unlike the platform's Wrap, which keeps it.
   */
  public static Wrap createWrap(WrapType type, boolean wrapFirstElement) { return new Wrap(type); }

  public WrapType getType() { return myType; }
}

// Stand-in for the host IDE's API (not rebuilt): the corners, edges and centre a popup is placed against.
package com.intellij.ui.awt;

public final class AnchoredPoint {
  private AnchoredPoint() { }

  public enum Anchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }
}

// Stand-in for the host IDE's API (not rebuilt): a flow layout whose preferred size wraps its rows to the container's width.
package com.intellij.util.ui;

import java.awt.FlowLayout;

public class WrapLayout extends FlowLayout {
  public WrapLayout(int align, int hgap, int vgap) { super(align, hgap, vgap); }
}

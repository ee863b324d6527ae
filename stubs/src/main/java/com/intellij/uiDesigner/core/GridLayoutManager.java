// Stand-in for the GUI-designer runtime (host library, not rebuilt): the designer's grid layout, laid out by a GridBagLayout.
package com.intellij.uiDesigner.core;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridLayoutManager extends GridBagLayout {
  private final Insets myMargin;
  private final int myHGap, myVGap;

  public GridLayoutManager(int rowCount, int columnCount) { this(rowCount, columnCount, new Insets(0, 0, 0, 0), -1, -1); }

  /**
   * Row and column counts are ignored and a negative gap becomes 0; the real layout checks the
   * counts and takes -1 as its default gap.
   */
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
    myMargin = margin;
    myHGap = Math.max(hGap, 0);
    myVGap = Math.max(vGap, 0);
  }

  /**
   * The same-size flags are ignored here, unlike the real layout.
   */
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap, boolean sameSizeH, boolean sameSizeV) {
    this(rowCount, columnCount, margin, hGap, vGap);
  }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    if (!(constraints instanceof GridConstraints c)) {
      super.addLayoutComponent(comp, constraints);
      return;
    }
    GridBagConstraints g = new GridBagConstraints();
    g.gridx = c.column;
    g.gridy = c.row;
    g.gridwidth = c.colSpan;
    g.gridheight = c.rowSpan;
    g.fill = switch (c.fill) { case GridConstraints.FILL_HORIZONTAL -> GridBagConstraints.HORIZONTAL;
      case GridConstraints.FILL_VERTICAL -> GridBagConstraints.VERTICAL; case GridConstraints.FILL_BOTH -> GridBagConstraints.BOTH;
      default -> GridBagConstraints.NONE; };
    boolean north = (c.anchor & GridConstraints.ANCHOR_NORTH) != 0, south = (c.anchor & GridConstraints.ANCHOR_SOUTH) != 0;
    boolean east = (c.anchor & GridConstraints.ANCHOR_EAST) != 0, west = (c.anchor & GridConstraints.ANCHOR_WEST) != 0;
    g.anchor = north ? (west ? GridBagConstraints.NORTHWEST : east ? GridBagConstraints.NORTHEAST : GridBagConstraints.NORTH)
             : south ? (west ? GridBagConstraints.SOUTHWEST : east ? GridBagConstraints.SOUTHEAST : GridBagConstraints.SOUTH)
             : west ? GridBagConstraints.WEST : east ? GridBagConstraints.EAST : GridBagConstraints.CENTER;
    g.weightx = (c.hSizePolicy & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1 : 0;
    g.weighty = (c.vSizePolicy & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1 : 0;
    g.insets = new Insets(c.row == 0 ? myMargin.top : myVGap, (c.column == 0 ? myMargin.left : myHGap) + c.indent * 10, 0, 0);
    super.addLayoutComponent(comp, g);
  }
}

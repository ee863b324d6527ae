// Stand-in for the GUI designer's runtime (host, not rebuilt): a form's grid cell constraints (cell, span, anchor, fill, size policies).
package com.intellij.uiDesigner.core;

import java.awt.Dimension;

public class GridConstraints {
  public static final int FILL_NONE = 0, FILL_HORIZONTAL = 1, FILL_VERTICAL = 2, FILL_BOTH = 3;
  public static final int ANCHOR_CENTER = 0, ANCHOR_NORTH = 1, ANCHOR_SOUTH = 2, ANCHOR_EAST = 4, ANCHOR_WEST = 8;
  public static final int ANCHOR_NORTHEAST = 5, ANCHOR_SOUTHEAST = 6, ANCHOR_SOUTHWEST = 10, ANCHOR_NORTHWEST = 9;
  public static final int SIZEPOLICY_FIXED = 0, SIZEPOLICY_CAN_SHRINK = 1, SIZEPOLICY_CAN_GROW = 2, SIZEPOLICY_WANT_GROW = 4;
  public int row, column, rowSpan = 1, colSpan = 1, anchor, fill, hSizePolicy, vSizePolicy, indent;

  public GridConstraints() {
  }

  public int getRow() { return row; }
  public int getColumn() { return column; }
  public int getRowSpan() { return rowSpan; }
  public int getColSpan() { return colSpan; }

  /**
   * The three sizes and useParentLayout are dropped here; the real constraints keep them for
   * layout.
   */
  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent, boolean useParentLayout) {
    this.row = row;
    this.column = column;
    this.rowSpan = rowSpan;
    this.colSpan = colSpan;
    this.anchor = anchor;
    this.fill = fill;
    this.hSizePolicy = hSizePolicy;
    this.vSizePolicy = vSizePolicy;
    this.indent = indent;
  }

  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize) {
    this(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy, minimumSize, preferredSize, maximumSize, 0, false);
  }
}

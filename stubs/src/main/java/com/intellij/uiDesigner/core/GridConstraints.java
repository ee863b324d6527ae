// Stand-in for the GUI designer's runtime (host, not rebuilt): a form's grid cell constraints.
package com.intellij.uiDesigner.core;

public class GridConstraints {
  private int myRow, myColumn, myRowSpan = 1, myColSpan = 1;

  public GridConstraints() {
  }

  public int getRow() { return myRow; }

  public int getColumn() { return myColumn; }

  public int getRowSpan() { return myRowSpan; }

  public int getColSpan() { return myColSpan; }
}

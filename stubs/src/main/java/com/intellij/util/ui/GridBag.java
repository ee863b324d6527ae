// Stand-in for the host IDE's API (not rebuilt): grid bag constraints with defaults and line/cell stepping.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int myDefaultAnchor = CENTER;
  private double myDefaultWeightX;
  private int myDefaultFill = NONE;
  private Insets myDefaultInsets = new Insets(0, 0, 0, 0);

  public GridBag() {
    gridx = gridy = -1;
  }

  public GridBag setDefaultAnchor(int anchor) { myDefaultAnchor = anchor; return this; }
  public GridBag setDefaultWeightX(double weight) { myDefaultWeightX = weight; return this; }
  public GridBag setDefaultFill(int fill) { myDefaultFill = fill; return this; }
  public GridBag setDefaultInsets(Insets insets) { myDefaultInsets = insets; return this; }

  /** The first cell of the next line. */
  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    // Here nextLine already lands on the first cell. The platform leaves gridx at -1 for a
    // following next(), so a nextLine().next() chain here reaches the second cell.
    return next();
  }

  /** The next cell of this line, with the defaults. */
  public GridBag next() {
    gridx++;
    if (gridy < 0) gridy = 0;
    anchor = myDefaultAnchor;
    weightx = myDefaultWeightX;
    fill = myDefaultFill;
    insets = myDefaultInsets;
    gridwidth = gridheight = 1;
    weighty = 0;
    return this;
  }

  public GridBag weightx(double w) { weightx = w; return this; }
  public GridBag weighty(double w) { weighty = w; return this; }
  public GridBag fillCellHorizontally() { fill = HORIZONTAL; return this; }
  public GridBag anchor(int a) { anchor = a; return this; }
  public GridBag insets(Insets i) { insets = i; return this; }
  public GridBag insets(int top, int left, int bottom, int right) { insets = new Insets(top, left, bottom, right); return this; }
  public GridBag coverLine() { gridwidth = REMAINDER; return this; }
  public GridBag insetTop(int top) { insets = new Insets(top, insets.left, insets.bottom, insets.right); return this; }
  public GridBag insetBottom(int bottom) { insets = new Insets(insets.top, insets.left, bottom, insets.right); return this; }
  public GridBag insetLeft(int left) { insets = new Insets(insets.top, left, insets.bottom, insets.right); return this; }
}

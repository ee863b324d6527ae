// Stand-in for the host IDE's API (not rebuilt): a table with an empty-state text.
package com.intellij.ui.table;

import com.intellij.util.ui.StatusText;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JBTable extends JTable {
  private final StatusText myEmptyText = new StatusText();
  private int myMaxItemsForSizeCalculation = -1;

  public JBTable() { }

  public JBTable(TableModel model) { super(model); }

  public StatusText getEmptyText() { return myEmptyText; }

  /**
   * Only stored here, while the real table measures at most this many rows for its size.
   */
  public void setMaxItemsForSizeCalculation(int count) { myMaxItemsForSizeCalculation = count; }
}

/*
 * Keeps the data viewer table's single sort key and cycles its order when a column header is
 * toggled, but never reorders rows itself. Each toggle hands the new key to
 * DataViewTableImpl.setSortKey, and the table folds it into the expression passed to its panel.
 * View and model rows map one to one, and the model-change callbacks do nothing.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;

public class CustomRowSorter extends RowSorter<TableModel> {

  private final DataViewTableImpl myTable;
  private RowSorter.SortKey mySortKey;

  public CustomRowSorter(@NotNull DataViewTableImpl table) {
    myTable = table;
    reset();
  }

  public void reset() {
    // Column 0 with UNSORTED means no sort, so toggling column 0 next gives ASCENDING.
    mySortKey = new SortKey(0, SortOrder.UNSORTED);
  }

  public SortKey getSortKey() {
    return mySortKey;
  }

  @Override
  public TableModel getModel() {
    return myTable.getModel();
  }

  @Override
  public void toggleSortOrder(int column) {
    // Column must be a valid index of the table's current model, e.g. 0..4 for five columns.
    if (column < 0 || column >= getModel().getColumnCount()) {
      throw new IllegalArgumentException("Column is out of range");
    }
    SortOrder order;
    // A different column restarts the cycle and so becomes ASCENDING; the same column advances
    // from its current order, e.g. ASCENDING to DESCENDING.
    if (mySortKey.getColumn() != column) {
      order = SortOrder.UNSORTED;
    }
    else {
      order = mySortKey.getSortOrder();
    }
    mySortKey = new SortKey(column, toggleSortOrder(order));
    // The table applies the key at once, and the header is then repainted so it shows the new key.
    myTable.setSortKey(mySortKey);
    myTable.getTableHeader().repaint();
  }

  /**
   * Order cycles ASCENDING, DESCENDING, UNSORTED, then back to ASCENDING.
   */
  private static @NotNull SortOrder toggleSortOrder(@NotNull SortOrder order) {
    return switch (order) {
      case ASCENDING -> SortOrder.DESCENDING;
      case DESCENDING -> SortOrder.UNSORTED;
      case UNSORTED -> SortOrder.ASCENDING;
    };
  }

  /**
   * Rows are never reordered here, so view row i is model row i in both directions.
   */
  @Override
  public int convertRowIndexToModel(int index) {
    return index;
  }

  @Override
  public int convertRowIndexToView(int index) {
    return index;
  }

  @Override
  public void setSortKeys(List<? extends SortKey> keys) {

  }

  @Override
  public List<? extends SortKey> getSortKeys() {
    return Collections.singletonList(mySortKey);
  }

  @Override
  public int getViewRowCount() {
    return getModel().getRowCount();
  }

  @Override
  public int getModelRowCount() {
    return getModel().getRowCount();
  }

  @Override
  public void modelStructureChanged() {

  }

  @Override
  public void allRowsChanged() {

  }

  @Override
  public void rowsInserted(int firstRow, int endRow) {

  }

  @Override
  public void rowsDeleted(int firstRow, int endRow) {

  }

  @Override
  public void rowsUpdated(int firstRow, int endRow) {

  }

  @Override
  public void rowsUpdated(int firstRow, int endRow, int column) {

  }
}

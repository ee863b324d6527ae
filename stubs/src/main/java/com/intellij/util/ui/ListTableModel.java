// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.util.ui;

import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Rows are items, columns their ColumnInfos; sorted by the sort column's comparator. */
public class ListTableModel<Item> extends AbstractTableModel {
  private final ColumnInfo<Item, ?>[] myColumns;
  private final List<Item> myItems;
  private int mySortColumn;
  private SortOrder mySortOrder;

  public ListTableModel(ColumnInfo<Item, ?>[] columns, List<Item> items, int sortColumn, SortOrder order) {
    myColumns = columns;
    myItems = new ArrayList<>(items);
    sortBy(sortColumn, order);
  }

  public ListTableModel(ColumnInfo<Item, ?>... columns) { this(columns, new ArrayList<>(), 0, SortOrder.UNSORTED); }

  public void sortBy(int column, SortOrder order) {
    mySortColumn = column;
    mySortOrder = order;
    Comparator<Item> comparator = column >= 0 && column < myColumns.length ? myColumns[column].getComparator() : null;
    if (comparator != null && order != SortOrder.UNSORTED) {
      myItems.sort(order == SortOrder.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
    }
    fireTableDataChanged();
  }

  public int getSortColumn() { return mySortColumn; }

  public SortOrder getSortOrder() { return mySortOrder; }

  public ColumnInfo<Item, ?>[] getColumnInfos() { return myColumns; }

  public List<Item> getItems() { return Collections.unmodifiableList(myItems); }

  public Item getItem(int row) { return myItems.get(row); }

  @Override public int getRowCount() { return myItems.size(); }

  @Override public int getColumnCount() { return myColumns.length; }

  @Override public String getColumnName(int column) { return myColumns[column].getName(); }

  @Override public Class<?> getColumnClass(int column) { return myColumns[column].getColumnClass(); }

  @Override public Object getValueAt(int row, int column) { return myColumns[column].valueOf(myItems.get(row)); }

  /** A model over the given list itself (edits and removals land in it). */
  public ListTableModel(ColumnInfo<Item, ?>[] columns, List<Item> items) { myColumns = columns; myItems = items; mySortOrder = SortOrder.UNSORTED; }

  public void removeRow(int row) { myItems.remove(row); fireTableRowsDeleted(row, row); }

  @Override public boolean isCellEditable(int row, int column) { return myColumns[column].isCellEditable(myItems.get(row)); }

  @SuppressWarnings("unchecked")
  @Override public void setValueAt(Object value, int row, int column) {
    ((ColumnInfo<Item, Object>)myColumns[column]).setValue(myItems.get(row), value);
    fireTableCellUpdated(row, column);
  }
}

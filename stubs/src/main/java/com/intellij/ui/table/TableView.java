// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui.table;

import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;

import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.table.TableCellRenderer;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A table of the model's items: each cell renders with its column's renderer for the row's item; a header click sorts. */
public class TableView<Item> extends JTable {
  public TableView(ListTableModel<Item> model) {
    super(model);
    setAutoCreateRowSorter(false);
    getTableHeader().addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int column = columnAtPoint(e.getPoint());
        if (column < 0) return;
        ListTableModel<Item> m = getListTableModel();
        boolean descending = m.getSortColumn() == column && m.getSortOrder() == SortOrder.ASCENDING;
        m.sortBy(column, descending ? SortOrder.DESCENDING : SortOrder.ASCENDING);
      }
    });
  }

  @SuppressWarnings("unchecked")
  public ListTableModel<Item> getListTableModel() { return (ListTableModel<Item>)getModel(); }

  public Item getSelectedObject() {
    int row = getSelectedRow();
    return row < 0 ? null : getListTableModel().getItem(convertRowIndexToModel(row));
  }

  /**
   * Takes a model row index and reads it as given, with no view-to-model conversion; the host's
   * TableView converts the view row first. The two agree here only while no row sorter is
   * installed, which the constructor keeps off by sorting the model itself.
   */
  public Item getRow(int row) { return getListTableModel().getItem(row); }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    ColumnInfo<Item, ?> info = getListTableModel().getColumnInfos()[convertColumnIndexToModel(column)];
    TableCellRenderer renderer = info.getRenderer(getListTableModel().getItem(convertRowIndexToModel(row)));
    return renderer != null ? renderer : super.getCellRenderer(row, column);
  }

  public TableView() { this(new ListTableModel<>()); }

  public void setModelAndUpdateColumns(ListTableModel<Item> model) { setModel(model); }

  public void stopEditing() { if (isEditing()) getCellEditor().stopCellEditing(); }

  @Override
  public javax.swing.table.TableCellEditor getCellEditor(int row, int column) {
    @SuppressWarnings("unchecked") ColumnInfo<Item, ?> info = getListTableModel().getColumnInfos()[convertColumnIndexToModel(column)];
    javax.swing.table.TableCellEditor editor = info.getEditor(getListTableModel().getItem(convertRowIndexToModel(row)));
    return editor != null ? editor : super.getCellEditor(row, column);
  }
}

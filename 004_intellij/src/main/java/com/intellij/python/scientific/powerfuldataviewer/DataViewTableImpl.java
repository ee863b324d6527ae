/*
 * Shows an AsyncArrayTableModel beside a separate row-header JBTable inside its own scroll pane,
 * and keeps one sort key and per-column filters as modifiers. toggleSortOrder goes through
 * CustomRowSorter, which calls setSortKey, and the header filter actions lead to setFilter or
 * removeFilter. Each of these calls applyModifiers, which uses the model's DataViewStrategy to
 * wrap the original variable name in the filters and sort, then passes the result to the panel. A
 * model installed with the modifier flag false is new data and clears the sort and filters.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import com.google.common.base.Strings;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.util.Pair;
import com.intellij.python.scientific.powerfuldataviewer.actions.CopyAction;
import com.intellij.python.scientific.powerfuldataviewer.actions.SetFilterAction;
import com.intellij.ui.PopupHandler;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.table.JBTable;
import com.jetbrains.python.debugger.PyDebugValue;
import com.jetbrains.python.debugger.array.AbstractDataViewTable;
import com.jetbrains.python.debugger.array.AsyncArrayTableModel;
import com.jetbrains.python.debugger.containerview.ColumnFilter;
import com.jetbrains.python.debugger.containerview.DataViewStrategy;
import com.jetbrains.python.debugger.dataframe.DataFrameTableModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SortOrder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataViewTableImpl extends AbstractDataViewTable {

  /**
   * Upper limit in pixels on a column's initial preferred width in adjustColumnWidth.
   */
  private static final int MAX_INIT_COLUMN_WIDTH = 250;
  private static final int MAX_ITEM_FOR_SIZE_CALCULATION = 50;
  /**
   * Zero-row, zero-column model shared by every table while nothing is loaded; myModel starts as
   * this until setModel is called.
   */
  private static final AsyncArrayTableModel EMPTY_TABLE_MODEL = new AsyncArrayTableModel(0, 0, null, null, null);

  private final JBScrollPane myScrollPane;

  private JBTable myRowHeader;
  private JTableHeader myCorner;
  private ActionGroup myContextMenu;

  private final PyDataViewerPowerfulPanel myDataViewerPanel;

  private final CustomRowSorter myRowSorter;
  private @NotNull AsyncArrayTableModel myModel;
  /**
   * Key last passed in by the row sorter; applyModifiers reads this copy, while getSortKey reports
   * the sorter's own key.
   */
  private RowSorter.SortKey mySortKey;
  /**
   * Filters are keyed by column index, so a second filter on a column replaces the first.
   */
  private final Map<Integer, ColumnFilter> myFilters;


  public DataViewTableImpl(PyDataViewerPowerfulPanel dataViewerPanel) {
    super();
    myModel = EMPTY_TABLE_MODEL;
    mySortKey = new RowSorter.SortKey(0, SortOrder.UNSORTED);
    myFilters = new HashMap<>();
    myDataViewerPanel = dataViewerPanel;
    // The row header is built first because the scroll pane takes myRowHeader and myCorner, and
    // setEmpty at the end needs both the row header and the scroll pane.
    setupRowHeader();
    setupTableHeader();
    setupSelectionModel();
    setupColumnModelListener();
    myScrollPane = new JBScrollPane(this);
    myScrollPane.setRowHeaderView(myRowHeader);
    myScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, myCorner);
    setupContextMenu();
    // Removes Swing's default transfer handler; copying is offered through CopyAction in the
    // context menu instead.
    setTransferHandler(null);
    // With auto-resize off, columns keep the widths set in adjustColumnWidth and the table scrolls
    // horizontally.
    setAutoResizeMode(AUTO_RESIZE_OFF);
    setMaxItemsForSizeCalculation(MAX_ITEM_FOR_SIZE_CALCULATION);
    myRowSorter = new CustomRowSorter(this);
    setEmpty();
  }

  private void setupSelectionModel() {
    setSelectionModel(new DefaultListSelectionModel());
    setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    setColumnSelectionAllowed(true);
    setRowSelectionAllowed(true);
    // Row selection changes repaint the row header and column selection changes repaint the table
    // header, so both headers redraw whenever the selection moves.
    getSelectionModel().addListSelectionListener(e -> myRowHeader.repaint());
    getColumnModel().getSelectionModel().addListSelectionListener(e -> getTableHeader().repaint());
  }

  private void setupTableHeader() {
    getTableHeader().setResizingAllowed(true);
    getTableHeader().setReorderingAllowed(false);
    getTableHeader().getColumnModel().setColumnSelectionAllowed(true);
    HeaderMouseListener mouseListener = new HeaderMouseListener(this);
    getTableHeader().addMouseListener(mouseListener);
    getTableHeader().addMouseMotionListener(mouseListener);
    getTableHeader().setDefaultRenderer(new HeaderCellRenderer(this, false, mouseListener.getColumnHoverProducer()));
  }

  private void setupRowHeader() {
    myRowHeader = new JBTable();
    myRowHeader.setAutoscrolls(false);
    myRowHeader.setFocusable(false);
    // Viewport width follows the row header's preferred size; dragging the corner recomputes it.
    myRowHeader.setPreferredScrollableViewportSize(myRowHeader.getPreferredSize());
    myRowHeader.setDefaultRenderer(Object.class, new HeaderCellRendererBase(this, true));
    myRowHeader.getEmptyText().setText("");
    myRowHeader.setGridColor(getGridColor());
    myRowHeader.setCellSelectionEnabled(true);
    DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
    selectionModel.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // While a row-header selection is being adjusted and is not empty, the main table selects
        // every column over the same row interval, e.g. rows 2..5 in the row header select rows
        // 2..5 across all columns.
        if (e.getValueIsAdjusting() && selectionModel.getMaxSelectionIndex() != -1) {
          getColumnModel().getSelectionModel().setSelectionInterval(0, getColumnCount() - 1);
          getSelectionModel().setSelectionInterval(selectionModel.getMinSelectionIndex(), selectionModel.getMaxSelectionIndex());
        }
      }
    });
    myRowHeader.setSelectionModel(selectionModel);
    myRowHeader.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    myRowHeader.setMaxItemsForSizeCalculation(MAX_ITEM_FOR_SIZE_CALCULATION);
    // The row header's own JTableHeader doubles as the scroll pane's upper-left corner.
    myCorner = myRowHeader.getTableHeader();
    myCorner.setResizingAllowed(true);
    myCorner.setReorderingAllowed(false);
    myCorner.setBackground(getBackground());
    myCorner.setDefaultRenderer(new HeaderCellRenderer(this, true, null));

    // A press on the corner either starts resizing the row-header column, when the cursor shows a
    // horizontal resize, or selects the whole table. The adapter adds itself as a motion listener
    // only for that drag and removes itself on release, so column, columnWidth and pressedX are
    // set before mouseDragged reads them.
    MouseAdapter mouseAdapter = new MouseAdapter() {
      TableColumn column;
      int columnWidth;
      int pressedX;

      @Override
      public void mousePressed(MouseEvent e) {
        TableColumnModel tcm = myCorner.getColumnModel();
        Cursor cursor = myCorner.getCursor();
        if (cursor.getType() == Cursor.E_RESIZE_CURSOR || cursor.getType() == Cursor.W_RESIZE_CURSOR) {
          column = tcm.getColumn(0);
          columnWidth = column.getWidth();
          pressedX = e.getX();
          myCorner.addMouseMotionListener(this);
        }
        else {
          DataViewTableImpl.this.selectAll();
        }
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        myCorner.removeMouseMotionListener(this);
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        // New width is the width at press plus the mouse offset, e.g. width 60 pressed at x 58 and
        // dragged to x 80 gives 82.
        int width = columnWidth - pressedX + e.getX();
        column.setPreferredWidth(width);
        // The viewport must follow the new preferred width, and revalidate lays out the scroll
        // pane again.
        myRowHeader.setPreferredScrollableViewportSize(myRowHeader.getPreferredSize());
        myScrollPane.revalidate();
      }
    };
    myCorner.addMouseListener(mouseAdapter);
  }

  private void setupColumnModelListener() {
    getColumnModel().addColumnModelListener(new TableColumnModelListener() {
      @Override
      public void columnAdded(TableColumnModelEvent e) {
        // Each column added to the column model gets its initial width from its header.
        adjustColumnWidth(e.getToIndex());
      }

      @Override
      public void columnRemoved(TableColumnModelEvent e) {

      }

      @Override
      public void columnMoved(TableColumnModelEvent e) {

      }

      @Override
      public void columnMarginChanged(ChangeEvent e) {

      }

      @Override
      public void columnSelectionChanged(ListSelectionEvent e) {

      }
    });
  }

  private void setupContextMenu() {
    myContextMenu = new DefaultActionGroup(new CopyAction(this));
    addMouseListener(new PopupHandler() {
      @Override
      public void invokePopup(Component comp, int x, int y) {
        int row = rowAtPoint(new Point(x, y));
        int column = columnAtPoint(new Point(x, y));
        // Clicks outside any cell open no menu.
        if (row == -1 || column == -1) {
          return;
        }
        // A right-click outside the current selection first selects just the clicked cell, so the
        // menu opens over a selection that contains it.
        if (!isRowSelected(row) || !isColumnSelected(column)) {
          DataViewTableImpl.this.getSelectionModel().setSelectionInterval(row, row);
          DataViewTableImpl.this.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
        }
        ActionManager.getInstance()
          .createActionPopupMenu(ActionPlaces.EDITOR_POPUP, myContextMenu)
          .getComponent().show(comp, x, y);
      }
    });

    // Right-click on tableHeader
    final DataViewTableImpl table = this;
    getTableHeader().addMouseListener(new PopupHandler() {
        @Override
        public void invokePopup(Component comp, int x, int y) {
            int column = getTableHeader().columnAtPoint(new Point(x, y));
            if (column == -1) { return; }
            // The header menu is built for each click: it always offers a filter, and offers
            // removal only when the column already has one.
            DefaultActionGroup headerContextMenu = new DefaultActionGroup();
            headerContextMenu.add(new SetFilterAction(table, column));
            if (getColumnFilter(column) != null) {
              headerContextMenu.add(new SetFilterAction.RemoveFilterAction(table, column, null));
            }
            ActionManager.getInstance()
                    .createActionPopupMenu(ActionPlaces.EDITOR_POPUP, headerContextMenu)
                    .getComponent()
                    .show(comp, x, y);
        }
    });
  }

  public boolean isStrSearchAvailable() {
    // String search is offered only when the model is a DataFrameTableModel.
    return myModel instanceof DataFrameTableModel;
  }

  public String getColumnFormat() {
    return myDataViewerPanel.getDataViewerModel().getFormat();
  }

  @Override
  public String getVariableName() {
    return myDataViewerPanel.getDataViewerModel().getOriginalVarName();
  }

  @Override
  public PyDebugValue getDebugValue() {
    return myModel.getDebugValue();
  }

  public JBScrollPane getScrollPane() {
    return myScrollPane;
  }

  public void setAutoResize(boolean autoResize) {

  }

  public void setEmpty() {
    super.setModel(EMPTY_TABLE_MODEL, false);
    myRowHeader.setModel(EMPTY_TABLE_MODEL);
    // The row header stays hidden while the table is empty; setModel shows it again.
    myScrollPane.getRowHeader().setVisible(false);
  }

  @Override
  public void setModel(AsyncArrayTableModel model, boolean modifier) {
    super.setModel(model, modifier);
    myModel = model;
    // Without the modifier flag the model is new data, so sort, filters and column auto-creation
    // are reset. When it results from applyModifiers, auto-creation stays off and the existing
    // columns are kept.
    if (!modifier) {
      resetModifiers();
    }
    myRowHeader.setModel(myModel.getRowHeaderModel());
    myScrollPane.getRowHeader().setVisible(true);
  }

  public AsyncArrayTableModel getAsyncModel() {
    return myModel;
  }

  public void adjustColumnWidth(int col) {
    TableCellRenderer renderer = getTableHeader().getDefaultRenderer();
    // Minimum width is what the header renderer needs for six underscores.
    Component component = renderer.getTableCellRendererComponent(this, Strings.repeat("_", 6), false, false, 0, col);
    int minWidth = component.getMinimumSize().width;
    component = renderer.getTableCellRendererComponent(this, getHeaderValueAt(col), false, false, 0, col);
    TableColumn column = getTableHeader().getColumnModel().getColumn(col);
    column.setMinWidth(minWidth);
    // Preferred width fits the header text but is capped, e.g. a header that needs 400 pixels gets
    // 250.
    column.setPreferredWidth(Math.min(component.getPreferredSize().width, MAX_INIT_COLUMN_WIDTH));
  }

  private void resetModifiers() {
    myRowSorter.reset();
    myFilters.clear();
    setAutoCreateColumnsFromModel(true);
  }

  private void applyModifiers() {
    String varName = myDataViewerPanel.getDataViewerModel().getOriginalVarName();
    // Turning auto-creation off keeps the current columns and their widths when the model for the
    // modified expression is later set with the modifier flag.
    setAutoCreateColumnsFromModel(false);
    boolean modified = false;
    DataViewStrategy strategy = myModel.getStrategy();
    // Each filter wraps the name in the map's iteration order, and the sort, if set, wraps last;
    // modified tells the panel whether anything was applied.
    for (ColumnFilter filter : myFilters.values()) {
      varName = strategy.filterModifier(varName, filter);
      modified = true;
    }
    if (mySortKey.getSortOrder() != SortOrder.UNSORTED) {
      varName = strategy.sortModifier(varName, mySortKey);
      modified = true;
    }
    myDataViewerPanel.apply(varName, modified, null);
  }

  public void goToCell(@NotNull Pair<Integer, Integer> location) {
      // Both coordinates are clamped into the table, e.g. (-3, 100) on a 10 by 5 table becomes (0,
      // 4); on an empty table the upper bound is -1, so both become -1.
      int cRow = Math.min(Math.max(location.first, 0), getRowCount() - 1);
      int cCol = Math.min(Math.max(location.second, 0), getColumnCount() - 1);
      changeSelection(cRow, cCol, false, false);
  }

  public void toggleSortOrder(int column) {
    myRowSorter.toggleSortOrder(column);
  }

  @Nullable
  public ColumnFilter getColumnFilter(int column) {
    return myFilters.get(column);
  }

    /**
     * CustomRowSorter calls this after each toggle, and the key takes effect at once through
     * applyModifiers.
     */
    public void setSortKey(@NotNull RowSorter.SortKey key) {
        mySortKey = key;
        applyModifiers();
    }

    public void setFilter(@NotNull ColumnFilter filter) {
        myFilters.put(filter.getColumn(), filter);
        applyModifiers();
    }

    public void removeFilter(int column) {
        myFilters.remove(column);
        applyModifiers();
    }

    public Object getHeaderValueAt(int column) {
      return getModel().getColumnName(column);
    }

    /**
     * The index label comes from column 0 of the row header's model.
     */
    public Object getIndexValueAt(int row) {
        return myRowHeader.getValueAt(row, 0);
    }

    /**
     * This is the sorter's key, which resetModifiers puts back to unsorted when new data arrives.
     */
    public RowSorter.SortKey getSortKey() {
      return myRowSorter.getSortKey();
    }
}

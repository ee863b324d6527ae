// Stand-in for the Python plug-in (host, not rebuilt): the rows of an array or data frame the viewer shows (a row header model beside).
package com.jetbrains.python.debugger.array;

import com.jetbrains.python.debugger.PyDebugValue;
import com.jetbrains.python.debugger.containerview.DataViewStrategy;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class AsyncArrayTableModel extends AbstractTableModel {
  private final int myRows;
  private final int myColumns;
  private final Object[][] myData;
  private final PyDebugValue myDebugValue;
  private final DataViewStrategy myStrategy;

  public AsyncArrayTableModel(int rows, int columns, Object[][] data, PyDebugValue debugValue, DataViewStrategy strategy) {
    myRows = rows;
    myColumns = columns;
    myData = data;
    myDebugValue = debugValue;
    myStrategy = strategy;
  }

  @Override public int getRowCount() { return myRows; }

  @Override public int getColumnCount() { return myColumns; }

  /**
   * The model reads only the array handed to its constructor and answers at once, unlike the
   * plug-in's model, which fetches chunks from the debugger in the background and shows a loading
   * placeholder until they arrive.
   */
  @Override public Object getValueAt(int row, int column) {
    return myData == null || row >= myData.length || column >= myData[row].length ? null : myData[row][column];
  }

  public PyDebugValue getDebugValue() { return myDebugValue; }

  public DataViewStrategy getStrategy() { return myStrategy; }

  public TableModel getRowHeaderModel() {
    DefaultTableModel header = new DefaultTableModel(0, 1);
    for (int i = 0; i < myRows; i++) header.addRow(new Object[]{i});
    return header;
  }

  /** Hands the values of the given rows and columns (a chunk of what is loaded) to the callback. */
  public void loadValues(String progressText, int minRow, int maxRow, int minCol, int maxCol,
                         java.util.function.Consumer<com.jetbrains.python.debugger.ArrayChunk> callback) {
    int rows = Math.max(0, Math.min(maxRow, myRows - 1) - minRow + 1);
    int cols = Math.max(0, Math.min(maxCol, myColumns - 1) - minCol + 1);
    Object[][] data = new Object[rows][cols];
    for (int r = 0; r < rows; r++) for (int c = 0; c < cols; c++) data[r][c] = getValueAt(minRow + r, minCol + c);
    callback.accept(new com.jetbrains.python.debugger.ArrayChunk(myDebugValue, null, rows, cols, null, null, null, null, data));
  }

  public String correctStringValue(Object value) {
    return value == null ? "" : value.toString();
  }
}

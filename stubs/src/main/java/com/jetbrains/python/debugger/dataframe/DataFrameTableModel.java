// Stand-in for the Python plug-in (host, not rebuilt): the viewer's model of a data frame.
package com.jetbrains.python.debugger.dataframe;

import com.jetbrains.python.debugger.PyDebugValue;
import com.jetbrains.python.debugger.array.AsyncArrayTableModel;
import com.jetbrains.python.debugger.containerview.DataViewStrategy;

public class DataFrameTableModel extends AsyncArrayTableModel {
  public DataFrameTableModel(int rows, int columns, Object[][] data, PyDebugValue debugValue, DataViewStrategy strategy) {
    super(rows, columns, data, debugValue, strategy);
  }
}

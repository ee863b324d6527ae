// Stand-in for the Python plug-in (host, not rebuilt): the data viewer's table.
package com.jetbrains.python.debugger.array;

import com.intellij.ui.table.JBTable;
import com.jetbrains.python.debugger.PyDebugValue;

public class AbstractDataViewTable extends JBTable {
  private AsyncArrayTableModel myModel;

  public void setModel(AsyncArrayTableModel model, boolean modifier) {
    myModel = model;
    super.setModel(model);
  }

  public String getVariableName() {
    PyDebugValue value = getDebugValue();
    return value == null ? null : value.getEvaluationExpression();
  }

  public PyDebugValue getDebugValue() {
    return myModel == null ? null : myModel.getDebugValue();
  }
}

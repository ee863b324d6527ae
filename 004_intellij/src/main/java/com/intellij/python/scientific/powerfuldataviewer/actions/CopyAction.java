/*
 * Copies the table's current rectangular selection to the system clipboard as separator-delimited
 * text. actionPerformed reads the row and column selection bounds and picks one of two paths. A
 * single cell is formatted straight from the value the table already holds. A larger range goes
 * through tryCopy, which asks the async model to load the values and writes the clipboard from its
 * callback. toCSV builds the text in both cases, adding a header line and an index column as
 * DataViewerProperties settings dictate.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonShortcuts;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.python.scientific.powerfuldataviewer.DataViewTableImpl;
import com.intellij.python.scientific.powerfuldataviewer.DataViewerProperties;
import com.jetbrains.python.PyBundle;
import com.jetbrains.python.debugger.array.AsyncArrayTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class CopyAction extends DumbAwareAction {
  private final DataViewTableImpl myTable;

  public CopyAction(DataViewTableImpl table) {
    super(PyBundle.message("debugger.dataviewer.action.copy.name"), null, AllIcons.Actions.Copy);
    myTable = table;
    // The shortcut is registered on the table component, so the standard copy keys fire this
    // action while the table has focus.
    registerCustomShortcutSet(CommonShortcuts.getCopy(), myTable);
  }

  private static void toClipboard(String data) {
    StringSelection stringSelection = new StringSelection(data);
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    // A null owner means nothing is notified when another application later replaces the clipboard
    // contents.
    clipboard.setContents(stringSelection, null);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    int minRow = myTable.getSelectionModel().getMinSelectionIndex();
    int maxRow = myTable.getSelectionModel().getMaxSelectionIndex();
    int minCol = myTable.getColumnModel().getSelectionModel().getMinSelectionIndex();
    int maxCol = myTable.getColumnModel().getSelectionModel().getMaxSelectionIndex();
    // A bound of -1 means nothing is selected in that dimension, so nothing is copied.
    if (minRow == -1 || maxRow == -1 || minCol == -1 || maxCol == -1) {
      return;
    }
    // For a single cell the value is taken from the table and wrapped in a 1x1 array. minRow and
    // minCol are passed as offsets so the header and index labels match that cell.
    if (minRow == maxRow && minCol == maxCol) {
      toClipboard(toCSV(new Object[][]{{myTable.getValueAt(minRow, minCol).toString()}},
                        minRow, minCol, o -> o.toString()));
    }
    else {
      tryCopy(minRow, maxRow, minCol, maxCol);
    }
  }

  /**
   * The clipboard is written only when the model delivers the loaded chunk to the callback. An
   * empty chunk is ignored, and values are formatted by the model's correctStringValue.
   */
  public void tryCopy(int minRow, int maxRow, int minCol, int maxCol) {
    AsyncArrayTableModel model = myTable.getAsyncModel();
    model.loadValues(PyBundle.message("debugger.dataviewer.action.copy.update.message"),
                     minRow, maxRow, minCol, maxCol, chunk -> {
                       Object[][] data = chunk.getData();
                       if (data.length == 0) {
                         return;
                       }
                       toClipboard(toCSV(chunk.getData(), minRow, minCol, o -> model.correctStringValue(o)));
                     });
  }

  /**
   * Example: 2x2 data at row offset 3 and column offset 1, with header and indices on and "," as
   * separator, gives ",H1,H2\n", then "I3,a,b\n" and "I4,c,d\n". The leading separator leaves the
   * corner above the index column blank. Every row is read as data[0].length wide, so data must be
   * rectangular and have at least one row; both callers ensure that.
   */
  private String toCSV(Object[][] data, int rowOffset, int colOffset, Function<Object, String> formatter) {
    StringBuilder builder = new StringBuilder();
    boolean header = DataViewerProperties.isCopyWithHeader();
    boolean indices = DataViewerProperties.isCopyWithIndices();
    String separator = DataViewerProperties.getCopySeparator();
    if (header) {
      if (indices) {
        builder.append(separator);
      }
      for (int j = 0; j < data[0].length; j++) {
        builder.append(myTable.getHeaderValueAt(colOffset + j));
        builder.append(j == data[0].length - 1 ? '\n' : separator);
      }
    }
    for (int i = 0; i < data.length; i++) {
      if (indices) {
        builder.append(myTable.getIndexValueAt(rowOffset + i)).append(separator);
      }
      for (int j = 0; j < data[0].length; j++) {
        builder.append(formatter.apply(data[i][j]));
        builder.append(j == data[0].length - 1 ? '\n' : separator);
      }
    }
    return builder.toString();
  }
}

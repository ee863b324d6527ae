// Stand-in for the Python plug-in (host, not rebuilt): a data viewer command (export) for the debugger.
package com.jetbrains.python.debugger.pydev.dataviewer;

import com.jetbrains.python.debugger.PyDebugValue;

import java.io.File;

public final class DataViewerCommandBuilder {
  private final PyDebugValue myValue;
  private final String myAction;
  private final File myFile;

  private DataViewerCommandBuilder(PyDebugValue value, String action, File file) {
    myValue = value;
    myAction = action;
    myFile = file;
  }

  public static DataViewerCommandBuilder initExportCommand(PyDebugValue value, File file) {
    return new DataViewerCommandBuilder(value, "EXPORT", file);
  }

  public PyDebugValue getValue() { return myValue; }

  public String getAction() { return myAction; }

  public File getFile() { return myFile; }
}

// Stand-in for the Python plug-in (host, not rebuilt): the result of a data viewer command.
package com.jetbrains.python.debugger.pydev.dataviewer;

public final class DataViewerCommandResult {
  public enum ResultType { SUCCESS, FILE_NOT_FOUND_ERROR, UNHANDLED_ERROR }

  private final ResultType myType;
  private final String myLog;

  public DataViewerCommandResult(ResultType type, String log) {
    myType = type;
    myLog = log;
  }

  public boolean isSuccess() { return myType == ResultType.SUCCESS; }

  public ResultType getErrorType() { return myType; }

  public String getLog() { return myLog; }
}

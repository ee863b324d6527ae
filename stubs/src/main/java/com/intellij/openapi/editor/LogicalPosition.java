// Stand-in for the host IDE's API (not rebuilt): a line and column in the editor.
package com.intellij.openapi.editor;

public class LogicalPosition {
  public final int line;
  public final int column;

  public LogicalPosition(int line, int column) {
    this.line = line;
    this.column = column;
  }

  @Override
  public String toString() { return "LogicalPosition(" + line + ", " + column + ")"; }
}

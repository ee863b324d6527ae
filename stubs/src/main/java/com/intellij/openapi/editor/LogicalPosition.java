// Stand-in for the host IDE's API (not rebuilt): a line and column in the editor.
package com.intellij.openapi.editor;

/**
 * Positions have no equals here, so two with the same line and column differ; the platform's
 * compare them by value.
 */
public class LogicalPosition {
  public final int line;
  public final int column;
  /** Whether the position leans to the following character (at a soft wrap or inlay). */
  public final boolean leansForward;

  public LogicalPosition(int line, int column, boolean leansForward) {
    this.line = line;
    this.column = column;
    this.leansForward = leansForward;
  }

  public LogicalPosition(int line, int column) {
    this.line = line;
    this.column = column;
    this.leansForward = false;
  }

  @Override
  public String toString() { return "LogicalPosition(" + line + ", " + column + ")"; }
}

// Stand-in for the host IDE's API (not rebuilt): the caret of an editor.
package com.intellij.openapi.editor;

public interface CaretModel {
  int getOffset();
  void moveToOffset(int offset);

  default VisualPosition getVisualPosition() { return new VisualPosition(0, getOffset()); }
  /** The caret's line and column. */
  default LogicalPosition getLogicalPosition() { return new LogicalPosition(0, getOffset()); }
}

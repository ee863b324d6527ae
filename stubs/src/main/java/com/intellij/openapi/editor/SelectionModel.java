// Stand-in for the host IDE's API (not rebuilt): an editor's selection.
package com.intellij.openapi.editor;

public interface SelectionModel {
  boolean hasSelection();

  int getSelectionStart();

  int getSelectionEnd();

  default String getSelectedText() { return null; }

  /** Selects the range (a model that keeps no selection ignores it). */
  default void setSelection(int startOffset, int endOffset) { }
}

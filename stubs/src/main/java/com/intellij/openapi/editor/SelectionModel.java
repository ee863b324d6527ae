// Stand-in for the host IDE's API (not rebuilt): an editor's selection.
package com.intellij.openapi.editor;

public interface SelectionModel {
  boolean hasSelection();

  int getSelectionStart();

  int getSelectionEnd();

  default String getSelectedText() { return null; }
}

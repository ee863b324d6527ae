// Stand-in for the host IDE's API (not rebuilt): a highlighted range of a document.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.util.UserDataHolder;

public interface RangeHighlighter extends UserDataHolder {
  int getStartOffset();

  int getEndOffset();

  boolean isValid();
}

// Stand-in for the host IDE's API (not rebuilt): the editable text of a file.
package com.intellij.openapi.editor;

import org.jetbrains.annotations.NotNull;

public interface Document {
  @NotNull String getText();

  int getTextLength();

  void setText(@NotNull CharSequence text);

  int getLineCount();

  int getLineNumber(int offset);

  int getLineStartOffset(int line);

  long getModificationStamp();
}

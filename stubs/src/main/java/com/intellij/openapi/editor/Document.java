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

  /** Where the line's text ends (before its line break). */
  default int getLineEndOffset(int line) {
    int next = line + 1 < getLineCount() ? getLineStartOffset(line + 1) : getTextLength();
    int start = getLineStartOffset(line);
    String text = getText();
    while (next > start && (text.charAt(next - 1) == '\n' || text.charAt(next - 1) == '\r')) next--;
    return next;
  }

  long getModificationStamp();

  default @NotNull CharSequence getCharsSequence() { return getText(); }

  default void insertString(int offset, @NotNull CharSequence s) {
    String text = getText();
    // Goes through setText with the whole new text; the IDE inserts in place.
    setText(text.substring(0, offset) + s + text.substring(offset));
  }

  default void replaceString(int startOffset, int endOffset, @NotNull CharSequence s) {
    String text = getText();
    setText(text.substring(0, startOffset) + s + text.substring(endOffset));
  }

  default void deleteString(int startOffset, int endOffset) { replaceString(startOffset, endOffset, ""); }
  /** Read-only documents refuse changes (the stand-in keeps no flag by default). */
  default void setReadOnly(boolean readOnly) { }

  default String getText(com.intellij.openapi.util.TextRange range) { return getText().substring(range.getStartOffset(), range.getEndOffset()); }


}

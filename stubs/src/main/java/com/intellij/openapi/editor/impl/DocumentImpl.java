// Stand-in for the host IDE's API (not rebuilt): a document held in memory, with line starts and a modification stamp.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class DocumentImpl implements Document {
  private String myText;
  private int[] myLineStarts;
  private long myModificationStamp;

  private boolean myReadOnly;

  /**
   * The thread flag is ignored in this stub; the platform uses it to let the document be changed
   * off the event thread.
   */
  public DocumentImpl(@NotNull CharSequence text, boolean forUseInNonAWTThread) {
    this(text);
  }

  public void setReadOnly(boolean readOnly) {
    myReadOnly = readOnly;
  }

  public boolean isWritable() {
    return !myReadOnly;
  }

  public DocumentImpl(@NotNull CharSequence text) {
    update(text);
  }

  private void update(CharSequence text) {
    myText = text.toString();
    List<Integer> starts = new ArrayList<>(List.of(0));
    for (int i = 0; i < myText.length(); i++) {
      if (myText.charAt(i) == '\n') starts.add(i + 1);
    }
    myLineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
  }

  @Override
  public synchronized @NotNull String getText() {
    return myText;
  }

  @Override
  public synchronized int getTextLength() {
    return myText.length();
  }

  @Override
  public synchronized void setText(@NotNull CharSequence text) {
    update(text);
    myModificationStamp++;
  }

  @Override
  public synchronized int getLineCount() {
    return myLineStarts.length;
  }

  @Override
  public synchronized int getLineNumber(int offset) {
    if (offset < 0 || offset > myText.length()) throw new IndexOutOfBoundsException("offset " + offset + " of " + myText.length());
    int i = java.util.Arrays.binarySearch(myLineStarts, offset);
    return i >= 0 ? i : -i - 2;
  }

  @Override
  public synchronized int getLineStartOffset(int line) {
    return myLineStarts[line];
  }

  @Override
  public synchronized long getModificationStamp() {
    return myModificationStamp;
  }
}

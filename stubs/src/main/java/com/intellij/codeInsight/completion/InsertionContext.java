// Stand-in for the host IDE's API (not rebuilt): where a chosen completion item is inserted.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;

public class InsertionContext {
  private final Editor myEditor;
  private final int myTailOffset;

  public InsertionContext(Editor editor, int tailOffset) {
    myEditor = editor;
    myTailOffset = tailOffset;
  }

  public Editor getEditor() { return myEditor; }
  public int getTailOffset() { return myTailOffset; }
}

// Stand-in for the host IDE's API (not rebuilt): what an accepted lookup element's insert handler works on: the editor, the file and the inserted range.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class InsertionContext {
  private final Editor myEditor;
  private final PsiFile myFile;
  private final int myStartOffset;
  private int myTailOffset;
  private final char myCompletionChar;
  private boolean myAddCompletionChar = true;

  public InsertionContext(Editor editor, PsiFile file, int startOffset, int tailOffset, char completionChar) {
    myEditor = editor;
    myFile = file;
    myStartOffset = startOffset;
    myTailOffset = tailOffset;
    myCompletionChar = completionChar;
  }

  public Editor getEditor() { return myEditor; }
  public Document getDocument() { return myEditor.getDocument(); }
  public PsiFile getFile() { return myFile; }
  public Project getProject() { return myFile.getProject(); }
  public int getStartOffset() { return myStartOffset; }
  /**
   * Here the tail offset is a plain int that stays put when text is inserted before it, unlike the
   * IDE, whose offsets follow edits.
   */
  public int getTailOffset() { return myTailOffset; }
  public void setTailOffset(int offset) { myTailOffset = offset; }
  public char getCompletionChar() { return myCompletionChar; }
  public boolean shouldAddCompletionChar() { return myAddCompletionChar; }
  public void setAddCompletionChar(boolean add) { myAddCompletionChar = add; }
  public void commitDocument() { com.intellij.psi.PsiDocumentManager.getInstance(getProject()).commitDocument(getDocument()); }
}

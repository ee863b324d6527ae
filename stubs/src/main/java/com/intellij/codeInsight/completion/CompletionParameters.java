// Stand-in for the host IDE's API (not rebuilt): what a completion request is about (file and caret offset).
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public final class CompletionParameters {
  private final PsiFile myOriginalFile;
  private final int myOffset;
  private final int myInvocationCount;

  /**
   * This stays null when the three-argument constructor is used, so getPosition can return null;
   * on the platform the position is always set.
   */
  private com.intellij.psi.PsiElement myPosition;
  private CompletionType myCompletionType = CompletionType.BASIC;

  public CompletionParameters(@NotNull PsiFile originalFile, int offset, int invocationCount) {
    myOriginalFile = originalFile;
    myOffset = offset;
    myInvocationCount = invocationCount;
  }

  /** A request at {@code position}: the leaf at the caret in a copy of the file with the completion's dummy identifier inserted there. */
  public CompletionParameters(@NotNull com.intellij.psi.PsiElement position, @NotNull PsiFile originalFile, @NotNull CompletionType type, int offset, int invocationCount) {
    this(originalFile, offset, invocationCount);
    myPosition = position;
    myCompletionType = type;
  }

  public com.intellij.psi.PsiElement getPosition() { return myPosition; }
  public @NotNull CompletionType getCompletionType() { return myCompletionType; }

  private com.intellij.openapi.editor.Editor myEditor;

  /** The editor of the original file (an editor on its document, made when first asked for). */
  public @NotNull com.intellij.openapi.editor.Editor getEditor() {
    if (myEditor == null) {
      var vFile = myOriginalFile.getVirtualFile();
      var document = vFile == null ? null : com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getDocument(vFile);
      if (document == null) document = new com.intellij.openapi.editor.impl.DocumentImpl(myOriginalFile.getText());
      myEditor = new com.intellij.openapi.editor.impl.EditorImpl(document, myOriginalFile.getProject(), false);
    }
    return myEditor;
  }

  public @NotNull PsiFile getOriginalFile() {
    return myOriginalFile;
  }

  public int getOffset() {
    return myOffset;
  }

  public int getInvocationCount() {
    return myInvocationCount;
  }
}

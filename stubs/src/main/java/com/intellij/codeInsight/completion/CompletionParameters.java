// Stand-in for the host IDE's API (not rebuilt): what a completion request is about (file and caret offset).
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public final class CompletionParameters {
  private final PsiFile myOriginalFile;
  private final int myOffset;
  private final int myInvocationCount;

  public CompletionParameters(@NotNull PsiFile originalFile, int offset, int invocationCount) {
    myOriginalFile = originalFile;
    myOffset = offset;
    myInvocationCount = invocationCount;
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

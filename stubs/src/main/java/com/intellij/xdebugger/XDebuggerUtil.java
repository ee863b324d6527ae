// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XDebuggerUtil {
  private static final XDebuggerUtil INSTANCE = new XDebuggerUtil();

  public static XDebuggerUtil getInstance() {
    return INSTANCE;
  }

  public @Nullable XSourcePosition createPosition(@Nullable VirtualFile file, int line) {
    if (file == null) return null;
    return new XSourcePosition() {
      @Override
      public int getLine() {
        return line;
      }

      @Override
      public int getOffset() {
        // Fixed at -1 here; the IDE's position gives the offset of the line's start in its
        // document.
        return -1;
      }

      @Override
      public @NotNull VirtualFile getFile() {
        return file;
      }

      @Override
      public String toString() {
        return file.getPath() + ":" + (line + 1);
      }
    };
  }

  /** Hands each leaf of the document's (0-based) line, in order, to the processor until it returns false. */
  public void iterateLine(com.intellij.openapi.project.Project project, com.intellij.openapi.editor.Document document, int line,
                          com.intellij.util.Processor<? super com.intellij.psi.PsiElement> processor) {
    com.intellij.psi.PsiFile file = com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(document);
    if (file == null || line < 0 || line >= document.getLineCount()) return;
    int offset = document.getLineStartOffset(line), end = document.getLineEndOffset(line);
    while (offset < end) {
      com.intellij.psi.PsiElement element = file.findElementAt(offset);
      if (element == null) { offset++; continue; }
      if (!processor.process(element)) return;
      offset = Math.max(offset + 1, element.getTextRange().getEndOffset());
    }
  }
}

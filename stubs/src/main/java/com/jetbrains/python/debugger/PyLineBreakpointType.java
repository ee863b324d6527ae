// Stand-in for the Python plug-in (host, not rebuilt): Python line breakpoints: a line takes one when an element on it is stoppable and of no unstoppable type or class.
package com.jetbrains.python.debugger;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.tree.IElementType;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;
import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.PythonLanguage;
import org.jetbrains.annotations.NotNull;

import java.util.Set;

public class PyLineBreakpointType extends XLineBreakpointType<XBreakpointProperties> {
  private final XDebuggerEditorsProvider myEditorsProvider;

  public PyLineBreakpointType(@NotNull String id, @NotNull String title, @NotNull XDebuggerEditorsProvider editorsProvider) {
    super(id, title);
    myEditorsProvider = editorsProvider;
  }

  public @NotNull XDebuggerEditorsProvider getEditorsProvider() { return myEditorsProvider; }
  protected @NotNull FileType getFileType() { return PythonFileType.INSTANCE; }
  protected Language getFileLanguage() { return PythonLanguage.getInstance(); }
  protected boolean isPsiElementStoppable(PsiElement psiElement) { return psiElement.getLanguage() == PythonLanguage.getInstance(); }
  /**
   * Both exclusion lists are empty in this stub, so a line holding only a comment or whitespace
   * can take a breakpoint; the Python plug-in excludes comments and whitespace by default.
   */
  protected Set<IElementType> getUnstoppableElementTypes() { return Set.of(); }
  @SuppressWarnings("unchecked") protected Class<? extends PsiElement>[] getUnstoppableElements() { return new Class[0]; }

  @Override
  public boolean canPutAt(@NotNull VirtualFile file, int line, @NotNull Project project) {
    if (FileTypeManager.getInstance().getFileTypeByFile(file) != getFileType()) return false;
    PsiFile psi = PsiManager.getInstance(project).findFile(file);
    if (psi == null || psi.getLanguage() != getFileLanguage()) return false;
    Document document = new DocumentImpl(psi.getText());
    if (line < 0 || line >= document.getLineCount()) return false;
    int start = document.getLineStartOffset(line);
    int end = line + 1 < document.getLineCount() ? document.getLineStartOffset(line + 1) : document.getTextLength();
    for (int offset = start; offset < end; ) {
      PsiElement leaf = psi.findElementAt(offset);
      if (leaf == null) break;
      if (stoppable(leaf)) return true;
      offset = Math.max(offset + 1, leaf.getTextRange().getEndOffset());
    }
    return false;
  }

  private boolean stoppable(PsiElement leaf) {
    if (leaf.getNode() != null && getUnstoppableElementTypes().contains(leaf.getNode().getElementType())) return false;
    for (PsiElement e = leaf; e != null && !(e instanceof PsiFile); e = e.getParent()) {
      for (Class<? extends PsiElement> c : getUnstoppableElements()) if (c.isInstance(e)) return false;
    }
    return isPsiElementStoppable(leaf);
  }
}

// Stand-in for the host IDE's API (not rebuilt): PSI helpers.
package com.intellij.psi.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

public class PsiUtilCore {
  public static com.intellij.psi.PsiFileSystemItem findFileSystemItem(com.intellij.openapi.project.Project project, VirtualFile file) {
    com.intellij.psi.PsiManager manager = com.intellij.psi.PsiManager.getInstance(project);
    return file.isDirectory() ? manager.findDirectory(file) : manager.findFile(file);
  }

  public static PsiElement getElementAtOffset(PsiFile file, int offset) {
    // IntelliJ tries offset − 1 before falling back to the file, while this stub falls back at
    // once.
    PsiElement e = file.findElementAt(offset);
    return e == null ? file : e;
  }
  public static VirtualFile getVirtualFile(PsiElement element) {
    if (element == null) return null;
    PsiFile f = element.getContainingFile();
    return f == null ? null : f.getVirtualFile();
  }
  public static IElementType getElementType(PsiElement element) {
    return element == null || element.getNode() == null ? null : element.getNode().getElementType();
  }
  public static PsiElement[] toPsiElementArray(java.util.Collection<? extends PsiElement> collection) { return collection.toArray(new PsiElement[0]); }
}

// Stand-in for the host IDE's API (not rebuilt): one path segment of a file path in a string: resolves to the file or folder it names.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.util.IncorrectOperationException;

public class FileReference implements PsiReference {
  private final PsiElement myElement;
  private final TextRange myRange;
  private final VirtualFile myBase;
  private final String myPath;

  /** The segment at the range of the element; the path up to and including it, relative to the base folder. */
  public FileReference(PsiElement element, TextRange range, VirtualFile base, String path) {
    myElement = element;
    myRange = range;
    myBase = base;
    myPath = path;
  }

  @Override public PsiElement getElement() { return myElement; }
  @Override public TextRange getRangeInElement() { return myRange; }
  @Override public PsiFileSystemItem resolve() {
    VirtualFile file = myBase == null ? null : myBase.findFileByRelativePath(myPath);
    if (file == null) return null;
    PsiManager manager = PsiManager.getInstance(myElement.getProject());
    return file.isDirectory() ? manager.findDirectory(file) : manager.findFile(file);
  }
  @Override public String getCanonicalText() { return myPath; }
  /**
   * Throws in this stub, whereas IntelliJ's FileReference rewrites the path text to the new name.
   */
  @Override public PsiElement handleElementRename(String newElementName) { throw new IncorrectOperationException("rename needs the host"); }
  @Override public PsiElement bindToElement(PsiElement element) { throw new IncorrectOperationException("bind needs the host"); }
  @Override public boolean isReferenceTo(PsiElement element) { return element != null && element.equals(resolve()); }
  @Override public boolean isSoft() { return false; }
}

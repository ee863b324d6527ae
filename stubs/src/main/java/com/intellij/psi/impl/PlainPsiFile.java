// Stand-in for the host IDE's API (not rebuilt): a file as the code model sees it when no parser builds its tree: name, file, project and the document's text.
package com.intellij.psi.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.IncorrectOperationException;

public class PlainPsiFile extends PsiElementBase implements PsiFile {
  private final VirtualFile myFile;
  private final Project myProject;
  public PlainPsiFile(VirtualFile file, Project project) { myFile = file; myProject = project; }
  @Override public String getName() { return myFile.getName(); }
  @Override public VirtualFile getVirtualFile() { return myFile; }
  @Override public Project getProject() { return myProject; }
  @Override public PsiFile getContainingFile() { return this; }
  @Override public PsiFile getOriginalFile() { return this; }
  @Override public boolean isDirectory() { return false; }
  @Override public PsiDirectory getParent() { return myFile.getParent() == null ? null : PsiManager.getInstance(myProject).findDirectory(myFile.getParent()); }
  @Override public PsiDirectory getContainingDirectory() { return getParent(); }
  @Override public long getModificationStamp() { return myFile.getModificationStamp(); }
  /**
   * Null here; IntelliJ gives every file a type, unknown files included.
   */
  @Override public FileType getFileType() { return null; }
  @Override public String getText() {
    Document d = FileDocumentManager.getInstance().getDocument(myFile);
    return d == null ? "" : d.getText();
  }
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("the stand-in host renames no files"); }
  @Override public boolean equals(Object o) { return o instanceof PlainPsiFile f && f.myFile.equals(myFile) && f.myProject == myProject; }
  @Override public int hashCode() { return myFile.hashCode(); }
  @Override public String toString() { return "PsiFile:" + getName(); }
}

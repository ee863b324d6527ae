// Stand-in for the host IDE's API (not rebuilt): a directory as the code model sees it: its files and subdirectories.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.List;

public class PlainPsiDirectory extends PsiElementBase implements PsiDirectory {
  private final VirtualFile myDir;
  private final Project myProject;
  public PlainPsiDirectory(VirtualFile dir, Project project) { myDir = dir; myProject = project; }
  @Override public Project getProject() { return myProject; }
  @Override public VirtualFile getVirtualFile() { return myDir; }
  @Override public String getName() { return myDir.getName(); }
  @Override public boolean isDirectory() { return true; }
  @Override public PsiDirectory getParent() { return getParentDirectory(); }
  @Override public PsiDirectory getParentDirectory() { return myDir.getParent() == null ? null : PsiManager.getInstance(myProject).findDirectory(myDir.getParent()); }
  @Override public PsiFile getContainingFile() { return null; }
  @Override public PsiDirectory[] getSubdirectories() {
    List<PsiDirectory> result = new ArrayList<>();
    for (VirtualFile c : myDir.getChildren()) if (c.isDirectory()) result.add(PsiManager.getInstance(myProject).findDirectory(c));
    return result.toArray(PsiDirectory.EMPTY_ARRAY);
  }
  @Override public PsiFile[] getFiles() {
    List<PsiFile> result = new ArrayList<>();
    for (VirtualFile c : myDir.getChildren()) {
      PsiFile f = c.isDirectory() ? null : PsiManager.getInstance(myProject).findFile(c);
      if (f != null) result.add(f);
    }
    return result.toArray(PsiFile.EMPTY_ARRAY);
  }
  @Override public PsiFile findFile(String name) {
    VirtualFile c = myDir.findChild(name);
    return c == null || c.isDirectory() ? null : PsiManager.getInstance(myProject).findFile(c);
  }
  @Override public PsiDirectory findSubdirectory(String name) {
    VirtualFile c = myDir.findChild(name);
    return c == null || !c.isDirectory() ? null : PsiManager.getInstance(myProject).findDirectory(c);
  }
  @Override public PsiElement setName(String name) { throw new IncorrectOperationException("the stand-in host renames no directories"); }
  /**
   * Compared by file and project because each lookup makes a new object; IntelliJ keeps one
   * PsiDirectory per folder.
   */
  @Override public boolean equals(Object o) { return o instanceof PlainPsiDirectory d && d.myDir.equals(myDir) && d.myProject == myProject; }
  @Override public int hashCode() { return myDir.hashCode(); }
  @Override public String toString() { return "PsiDirectory:" + myDir.getPath(); }
}

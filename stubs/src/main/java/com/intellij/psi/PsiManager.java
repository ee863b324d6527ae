// Stand-in for the host IDE's API (not rebuilt): the PSI manager of a project; the stand-in holds no parser, so files have no PSI tree (findFile gives null).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.util.PsiModificationTracker;

public class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("standin.PsiManager");
  private final Project myProject;
  private final PsiModificationTracker myTracker = new PsiModificationTracker.Simple();
  protected PsiManager(Project project) { myProject = project; }
  public static synchronized PsiManager getInstance(Project project) {
    PsiManager m = project.getUserData(KEY);
    if (m == null) project.putUserData(KEY, m = new PsiManager(project));
    return m;
  }
  public Project getProject() { return myProject; }
  public PsiFile findFile(VirtualFile file) { return null; }
  public PsiDirectory findDirectory(VirtualFile file) { return null; }
  public PsiModificationTracker getModificationTracker() { return myTracker; }
  public boolean areElementsEquivalent(PsiElement a, PsiElement b) { return a == b || (a != null && a.isEquivalentTo(b)); }
}

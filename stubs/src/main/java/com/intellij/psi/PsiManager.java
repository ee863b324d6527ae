// Stand-in for the host IDE's API (not rebuilt): the PSI manager of a project; a file whose file type's language has a registered parser definition is parsed, any other is a plain file without a tree.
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
  private final java.util.Map<VirtualFile, PsiFile> myFiles = new java.util.concurrent.ConcurrentHashMap<>();
  /** The registered view-provider factories (extension com.intellij.lang.fileViewProviderFactory), by language. */
  private static final com.intellij.lang.LanguageExtension<FileViewProviderFactory> VIEW_PROVIDER_FACTORIES =
    new com.intellij.lang.LanguageExtension<>("com.intellij.lang.fileViewProviderFactory");

  public PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory()) return null;
    PsiFile cached = myFiles.get(file);
    if (cached != null) return cached;
    if (!file.exists()) return null;
    PsiFile psi = null;
    if (com.intellij.openapi.fileTypes.FileTypeManager.getInstance().getFileTypeByFile(file) instanceof com.intellij.openapi.fileTypes.LanguageFileType type) {
      FileViewProviderFactory factory = VIEW_PROVIDER_FACTORIES.forLanguage(type.getLanguage());
      FileViewProvider provider = factory != null ? factory.createFileViewProvider(file, type.getLanguage(), this, true)
                                                  : new SingleRootFileViewProvider(this, file, type.getLanguage(), null);
      psi = provider.getPsi(provider.getBaseLanguage());
    }
    // Plain files are made anew on each call and never cached, unlike IntelliJ, where repeated
    // lookups give the same PsiFile; PlainPsiFile.equals compares them by file instead.
    if (psi == null) return new com.intellij.psi.impl.PlainPsiFile(file, myProject);
    myFiles.put(file, psi);
    return psi;
  }
  /** Whether the element's file is below the project's folder. */
  public boolean isInProject(PsiElement element) {
    PsiFile file = element instanceof PsiFile f ? f : element.getContainingFile();
    VirtualFile vFile = file == null ? null : file.getVirtualFile();
    String base = myProject.getBasePath();
    return vFile != null && base != null && java.nio.file.Path.of(vFile.getPath()).startsWith(java.nio.file.Path.of(base));
  }

  public PsiDirectory findDirectory(VirtualFile file) {
    // Each call makes a new directory object, unlike IntelliJ, whose file manager caches one
    // PsiDirectory per folder.
    return file == null || !file.isDirectory() ? null : new com.intellij.psi.impl.PlainPsiDirectory(file, myProject);
  }
  public PsiModificationTracker getModificationTracker() { return myTracker; }
  public boolean areElementsEquivalent(PsiElement a, PsiElement b) { return a == b || (a != null && a.isEquivalentTo(b)); }
}

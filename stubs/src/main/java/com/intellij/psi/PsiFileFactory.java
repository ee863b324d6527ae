// Stand-in for the host IDE's API (not rebuilt): PSI files made from text (through the language's parser definition).
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.PlainPsiFile;
import com.intellij.testFramework.LightVirtualFile;

public final class PsiFileFactory {
  private final Project myProject;
  private PsiFileFactory(Project project) { myProject = project; }

  /**
   * Each call makes a new factory, unlike IntelliJ, where this is one service per project.
   */
  public static PsiFileFactory getInstance(Project project) { return new PsiFileFactory(project); }

  /** A file of the language holding the text; a plain file when the language has no parser definition. */
  public PsiFile createFileFromText(Language language, CharSequence text) {
    LightVirtualFile file = new LightVirtualFile("dummy", null, text);
    PsiFile psi = new SingleRootFileViewProvider(PsiManager.getInstance(myProject), file, language, text).getPsi(language);
    return psi != null ? psi : new PlainPsiFile(file, myProject);
  }
}

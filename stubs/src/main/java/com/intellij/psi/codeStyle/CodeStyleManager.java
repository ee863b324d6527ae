// Stand-in for the host IDE's API (not rebuilt): the code formatter of a project; the stand-in has no formatting model for files, so elements stay as they are.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class CodeStyleManager {
  private final Project myProject;
  public CodeStyleManager(Project project) { myProject = project; }
  public static CodeStyleManager getInstance(Project project) { return new CodeStyleManager(project); }
  public Project getProject() { return myProject; }
  /**
   * Returns the element unchanged; IntelliJ's reformat rewrites its whitespace.
   */
  public PsiElement reformat(PsiElement element) { return element; }
}

// Stand-in for the host IDE's API (not rebuilt): gives a file another language than its type's (extension com.intellij.lang.substitutor).
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class LanguageSubstitutor {
  public abstract Language getLanguage(VirtualFile file, Project project);
}

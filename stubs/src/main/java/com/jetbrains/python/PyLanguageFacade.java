// Stand-in for the Python plug-in (host, not rebuilt): language facts of files (their Python language level).
package com.jetbrains.python;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.psi.LanguageLevel;
import org.jetbrains.annotations.NotNull;

public class PyLanguageFacade {
  private static final PyLanguageFacade INSTANCE = new PyLanguageFacade();
  public static @NotNull PyLanguageFacade getINSTANCE() { return INSTANCE; }
  /** The level of the file's interpreter; the stand-in has no interpreters, so the default level. */
  public @NotNull LanguageLevel getEffectiveLanguageLevel(@NotNull Project project, @NotNull VirtualFile file) { return LanguageLevel.getDefault(); }
}

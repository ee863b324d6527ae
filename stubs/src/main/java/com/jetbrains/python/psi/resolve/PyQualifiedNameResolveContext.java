// Stand-in for the Python plug-in (host, not rebuilt): where qualified names are resolved from (a foothold file and the project).
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyQualifiedNameResolveContext {
  private final PsiElement myFoothold;
  private final boolean myWithoutForeign;
  PyQualifiedNameResolveContext(@NotNull PsiElement foothold, boolean withoutForeign) { myFoothold = foothold; myWithoutForeign = withoutForeign; }
  public @NotNull PsiElement getFoothold() { return myFoothold; }
  public @Nullable PsiFile getFootholdFile() { return myFoothold.getContainingFile(); }
  public @NotNull Project getProject() { return myFoothold.getProject(); }
  public boolean isWithoutForeign() { return myWithoutForeign; }
  public @NotNull PyQualifiedNameResolveContext copyWithoutForeign() { return new PyQualifiedNameResolveContext(myFoothold, true); }
}

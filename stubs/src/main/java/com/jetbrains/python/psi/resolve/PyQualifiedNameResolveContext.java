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
  private final Project myProject;
  private final com.intellij.openapi.projectRoots.Sdk mySdk;
  PyQualifiedNameResolveContext(@NotNull PsiElement foothold, boolean withoutForeign) { myFoothold = foothold; myWithoutForeign = withoutForeign; myProject = null; mySdk = null; }
  /** Resolving from a module: its project's folder, with no foothold file. */
  PyQualifiedNameResolveContext(@NotNull Project project) { myFoothold = null; myWithoutForeign = false; myProject = project; mySdk = null; }
  /** Resolving in an interpreter's sys.path, with no foothold file. */
  PyQualifiedNameResolveContext(@NotNull Project project, @NotNull com.intellij.openapi.projectRoots.Sdk sdk) { myFoothold = null; myWithoutForeign = true; myProject = project; mySdk = sdk; }
  public PsiElement getFoothold() { return myFoothold; }
  public @Nullable PsiFile getFootholdFile() { return myFoothold == null ? null : myFoothold.getContainingFile(); }
  public @NotNull Project getProject() { return myFoothold == null ? myProject : myFoothold.getProject(); }
  public @Nullable com.intellij.openapi.projectRoots.Sdk getSdk() { return mySdk; }
  public boolean isWithoutForeign() { return myWithoutForeign; }
  /** The same context, resolving into the members of modules too. */
  public @NotNull PyQualifiedNameResolveContext copyWithMembers() { return this; }
  public @NotNull PyQualifiedNameResolveContext copyWithoutForeign() { return new PyQualifiedNameResolveContext(myFoothold, true); }
}

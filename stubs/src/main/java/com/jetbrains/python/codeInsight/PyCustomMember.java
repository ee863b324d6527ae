// Stand-in for the Python plug-in (host, not rebuilt): members that providers add to modules and classes.
package com.jetbrains.python.codeInsight;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCustomMember {
  private final String myName;
  private final PsiElement myTarget;
  public PyCustomMember(@NotNull String name, @Nullable PsiElement target) { myName = name; myTarget = target; }
  public @NotNull String getName() { return myName; }
  public @Nullable PsiElement resolve() { return myTarget; }
  @Override public String toString() { return myName; }
}

// Stand-in for the host IDE's API (not rebuilt): run markers in the gutter (extension com.intellij.runLineMarkerContributor).
package com.intellij.execution.lineMarker;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.function.Function;

public abstract class RunLineMarkerContributor {
  /** A marker: its icon, the actions it offers and its tooltip. */
  public static class Info {
    public final Icon icon;
    public final AnAction[] actions;
    public final Function<? super PsiElement, String> tooltipProvider;

    public Info(Icon icon, AnAction[] actions, Function<? super PsiElement, String> tooltipProvider) {
      this.icon = icon;
      this.actions = actions;
      this.tooltipProvider = tooltipProvider;
    }
  }

  public abstract Info getInfo(PsiElement element);

  /** The marker found with slower checks (type evaluation); none by default. */
  public Info getSlowInfo(PsiElement element) { return getInfo(element); }
}

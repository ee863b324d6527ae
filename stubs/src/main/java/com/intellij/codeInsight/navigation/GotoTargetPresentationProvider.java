// Stand-in for the host IDE's API (not rebuilt): custom presentations of "go to" targets.
package com.intellij.codeInsight.navigation;

import com.intellij.platform.backend.presentation.TargetPresentation;
import com.intellij.psi.PsiElement;

public interface GotoTargetPresentationProvider {
  TargetPresentation getTargetPresentation(PsiElement element, boolean differentNames);
}

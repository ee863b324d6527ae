// Stand-in for the host IDE's API (not rebuilt): a line-marker provider whose markers carry related items.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Gathers each element's navigation markers during the slow pass; the quick pass gives none.
 */
public abstract class RelatedItemLineMarkerProvider implements LineMarkerProvider {
  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(PsiElement element) { return null; }

  @Override
  public void collectSlowLineMarkers(List<? extends PsiElement> elements, Collection<? super LineMarkerInfo<?>> result) {
    for (PsiElement element : elements) {
      List<RelatedItemLineMarkerInfo<?>> markers = new ArrayList<>();
      collectNavigationMarkers(element, markers);
      result.addAll(markers);
    }
  }

  protected void collectNavigationMarkers(PsiElement element, Collection<? super RelatedItemLineMarkerInfo<?>> result) {
  }
}

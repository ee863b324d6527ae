// Stand-in for the host IDE's API (not rebuilt): gutter markers that merge with others on the same line into one icon.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MergeableLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  private final Function<? super T, String> myPresentationProvider;

  public MergeableLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                 Function<? super T, String> presentationProvider, GutterIconNavigationHandler<T> navHandler,
                                 GutterIconRenderer.Alignment alignment, Supplier<String> accessibleNameProvider) {
    super(element, range, icon, tooltipProvider, navHandler, alignment, accessibleNameProvider);
    myPresentationProvider = presentationProvider;
  }
  public abstract boolean canMergeWith(MergeableLineMarkerInfo<?> info);
  public abstract Icon getCommonIcon(List<? extends MergeableLineMarkerInfo<?>> infos);
  public String getElementPresentation(PsiElement element) {
    @SuppressWarnings("unchecked") T t = (T)element;
    return myPresentationProvider == null ? getLineMarkerTooltip() : myPresentationProvider.apply(t);
  }

  /** Groups the markers that can merge (same line and mergeable) into one entry each; a group of one stays as it is. */
  public static List<LineMarkerInfo<?>> merge(List<? extends MergeableLineMarkerInfo<?>> markers, int passId) {
    List<List<MergeableLineMarkerInfo<?>>> groups = new ArrayList<>();
    outer:
    for (MergeableLineMarkerInfo<?> m : markers) {
      for (List<MergeableLineMarkerInfo<?>> g : groups) {
        if (g.get(0).canMergeWith(m)) { g.add(m); continue outer; }
      }
      List<MergeableLineMarkerInfo<?>> g = new ArrayList<>();
      g.add(m);
      groups.add(g);
    }
    List<LineMarkerInfo<?>> result = new ArrayList<>();
    for (List<MergeableLineMarkerInfo<?>> g : groups) {
      result.add(g.size() == 1 ? g.get(0) : new Merged(g));
    }
    return result;
  }

  /** One gutter entry standing for several merged markers. */
  public static final class Merged extends LineMarkerInfo<PsiElement> {
    private final List<MergeableLineMarkerInfo<?>> myMerged;
    Merged(List<MergeableLineMarkerInfo<?>> merged) {
      // The merged entry gets no navigation handler, so a click on it does nothing here; the IDE
      // shows the merged markers to pick from.
      super(merged.get(0).getElement(), new TextRange(merged.get(0).startOffset, merged.get(0).endOffset),
            merged.get(0).getCommonIcon(merged), e -> String.join("\n", merged.stream().map(m -> m.getLineMarkerTooltip()).toList()),
            null, GutterIconRenderer.Alignment.RIGHT, null);
      myMerged = merged;
    }
    public List<MergeableLineMarkerInfo<?>> getMergedMarkers() { return myMerged; }
  }
}

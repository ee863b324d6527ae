// Stand-in for the host IDE's API (not rebuilt): a gutter marker with related items (goto related).
package com.intellij.codeInsight.daemon;

import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;

public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  private final Supplier<? extends Collection<? extends GotoRelatedItem>> myTargets;

  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                   GutterIconNavigationHandler<T> navHandler, GutterIconRenderer.Alignment alignment,
                                   Supplier<? extends Collection<? extends GotoRelatedItem>> targets) {
    super(element, range, icon, tooltipProvider, navHandler, alignment, () -> null);
    myTargets = targets;
  }

  public Collection<? extends GotoRelatedItem> createGotoRelatedItems() { return myTargets.get(); }
}

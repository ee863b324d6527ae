// Stand-in for the host IDE's API (not rebuilt): gutter markers of a line: element, range, icon, tooltip and click handler.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.function.Function;
import java.util.function.Supplier;

public class LineMarkerInfo<T extends PsiElement> {
  public final int startOffset;
  public final int endOffset;
  private final T myElement;
  private final Icon myIcon;
  private final Function<? super T, String> myTooltipProvider;
  private final GutterIconNavigationHandler<T> myNavigationHandler;
  private final GutterIconRenderer.Alignment myIconAlignment;
  private final Supplier<String> myAccessibleNameProvider;

  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                        GutterIconNavigationHandler<T> navHandler, GutterIconRenderer.Alignment alignment, Supplier<String> accessibleNameProvider) {
    myElement = element;
    startOffset = range.getStartOffset();
    endOffset = range.getEndOffset();
    myIcon = icon;
    myTooltipProvider = tooltipProvider;
    myNavigationHandler = navHandler;
    myIconAlignment = alignment;
    myAccessibleNameProvider = accessibleNameProvider;
  }
  public T getElement() { return myElement; }
  public Icon getIcon() { return myIcon; }
  /**
   * No isValid check on the element here; the IDE gives null for an invalidated element.
   */
  public String getLineMarkerTooltip() { return myTooltipProvider == null || myElement == null ? null : myTooltipProvider.apply(myElement); }
  public GutterIconNavigationHandler<T> getNavigationHandler() { return myNavigationHandler; }
  public GutterIconRenderer.Alignment getIconAlignment() { return myIconAlignment; }
  public String getAccessibleName() { return myAccessibleNameProvider == null ? null : myAccessibleNameProvider.get(); }
}

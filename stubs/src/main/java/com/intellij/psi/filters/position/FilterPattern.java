// Stand-in for the host IDE's API (not rebuilt): a pattern made of an element filter.
package com.intellij.psi.filters.position;

import com.intellij.patterns.ObjectPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.util.ProcessingContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FilterPattern extends ObjectPattern<Object, FilterPattern> {
  private final ElementFilter myFilter;
  public FilterPattern(@NotNull ElementFilter filter) { super(Object.class); myFilter = filter; }
  @Override public boolean accepts(@Nullable Object o, ProcessingContext context) {
    return o != null && super.accepts(o, context) && myFilter.isClassAcceptable(o.getClass()) && myFilter.isAcceptable(o, o instanceof PsiElement e ? e : null);
  }
}

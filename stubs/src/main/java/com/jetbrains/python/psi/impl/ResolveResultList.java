// Stand-in for the Python plug-in (host, not rebuilt): a list of rated resolve results.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public class ResolveResultList extends ArrayList<RatedResolveResult> {
  public static ResolveResultList to(@Nullable PsiElement element) {
    ResolveResultList result = new ResolveResultList();
    result.poke(element, RatedResolveResult.RATE_NORMAL);
    return result;
  }

  public boolean poke(@Nullable PsiElement what, int rate) {
    if (what == null) return false;
    add(new RatedResolveResult(rate, what));
    return true;
  }
}

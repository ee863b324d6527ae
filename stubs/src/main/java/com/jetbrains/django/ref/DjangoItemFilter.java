// Stand-in for the Django plug-in (host, not rebuilt): which Python elements a dotted-path reference may resolve to.
package com.jetbrains.django.ref;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;

import java.util.function.Predicate;

public enum DjangoItemFilter {
  CLASSES(e -> e instanceof PyClass),
  FUNCTIONS(e -> e instanceof PyFunction),
  CLASSES_AND_FUNCTIONS(e -> e instanceof PyClass || e instanceof PyFunction),
  ANY(e -> true);

  private final Predicate<PsiElement> myAccepts;

  DjangoItemFilter(Predicate<PsiElement> accepts) { myAccepts = accepts; }

  public boolean accepts(PsiElement element) { return myAccepts.test(element); }
}
